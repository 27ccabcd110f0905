/*
 * Signals a send on a closed channel as an unchecked IllegalStateException carrying only a
 * message.
 */
package channel;

/**
 * Thrown on sending to a channel that was closed without a cause.
 */
public class ClosedSendException extends IllegalStateException {

    public ClosedSendException(String message) {
        super(message);
    }
}
