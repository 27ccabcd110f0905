/*
 * An immutable pair of a message and an int code, both public final fields.
 */
package app.ads;

/**
 * An ad error: its message and code.
 */
public class AdError {
    public final String message;
    public final int code;

    public AdError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
