/*
 * The suspended marker is a private enum constant, so no other code can produce an equal object;
 * intercepted hands back its argument unchanged.
 */
package app.intrinsics;

import app.coroutines.Resumable;

public final class CoroutineIntrinsics {

    private enum Marker { SUSPENDED }

    private CoroutineIntrinsics() {
    }

    /**
     * Returned by a call that suspended: its outcome comes later through the continuation.
     */
    public static Object getSuspendedMarker() {
        return Marker.SUSPENDED;
    }

    /**
     * The continuation as it is to be resumed. No dispatcher is set up, so it is the one given.
     */
    public static <T> Resumable<T> intercepted(Resumable<T> resumable) {
        return resumable;
    }
}
