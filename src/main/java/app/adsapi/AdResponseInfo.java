package app.adsapi;

/**
 * Information about a loaded ad's response.
 */
public class AdResponseInfo {
}
