/*
 * Each check throws on failure and otherwise returns; checkNotNull gives back its argument so it
 * can be used inline.
 */
package app.checks;

import android.os.Looper;

/**
 * Argument and thread checks; each throws with the given message.
 */
public final class Checks {

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void checkMainThread(String message) {
        // myLooper is null on a thread without a looper, so such threads fail the check too.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
