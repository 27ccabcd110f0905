/*
 * Adds cancel to Resumable, which finishes the continuation with a failure rather than a value.
 * Defaults serves callers that pass a mask of omitted arguments.
 */
package app.cancellation;

import app.coroutines.Resumable;

/**
 * A continuation that can be cancelled instead of resumed.
 */
public interface CancellableResumable<T> extends Resumable<T> {

    /**
     * Cancels the continuation with the cause, or with a plain CancellationException when the cause
     * is null. False when it was already resumed or cancelled.
     */
    boolean cancel(Throwable cause);

    final class Defaults {

        private Defaults() {
        }

        /** Calls cancel; bit 1 of mask leaves the cause out (null). marker is unused. */
        public static boolean cancel(CancellableResumable<?> cont, Throwable cause, int mask, Object marker) {
            // Example: mask 1 or 3 drops the cause, so cancel(null) and a plain
            // CancellationException follow; mask 0 or 2 keeps it.
            if ((mask & 1) != 0) {
                cause = null;
            }
            return cont.cancel(cause);
        }
    }
}
