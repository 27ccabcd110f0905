/*
 * Checked exception, so callers must catch or declare it; it carries only a message.
 */
package common;

/**
 * Thrown when the services that hold the ad id cannot be reached.
 */
public class ServicesUnavailableException extends Exception {

    public ServicesUnavailableException(String message) {
        super(message);
    }
}
