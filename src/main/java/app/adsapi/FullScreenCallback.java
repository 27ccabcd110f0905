package app.adsapi;

/**
 * Callback for the events of a full screen ad.
 */
public abstract class FullScreenCallback {
}
