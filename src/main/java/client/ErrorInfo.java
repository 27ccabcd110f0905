/*
 * Immutable pair of an ad failure's numeric code and its message, read through public final
 * fields.
 */
package client;

/**
 * The code and message of an ad failure.
 */
public final class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
