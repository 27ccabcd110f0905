package app.ads;

/**
 * The owner a {@link ResponseListener} is created for; the listener keeps nothing of it.
 */
final class CallbackOwner {
}
