package app.ads;

/**
 * The state a {@link ConsentReceiver} is created with; the receiver keeps nothing of it.
 */
final class ReceiverState {
}
