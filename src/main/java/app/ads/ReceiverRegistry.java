package app.ads;

/**
 * The registry a {@link ConsentReceiver} is created for; the receiver keeps nothing of it.
 */
final class ReceiverRegistry {
}
