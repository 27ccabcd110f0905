/*
 * Signals a receive on a closed channel; as a NoSuchElementException it reports that no element is
 * left.
 */
package channel;

import java.util.NoSuchElementException;

/**
 * Thrown on receiving from a channel that was closed without a cause.
 */
public class ClosedReceiveException extends NoSuchElementException {

    public ClosedReceiveException(String message) {
        super(message);
    }
}
