/*
 * A static-only holder; probeSuspended returns at once and leaves the continuation untouched.
 */
package app.probes;

import app.coroutines.Resumable;

public final class SuspendProbes {

    private SuspendProbes() {
    }

    /**
     * Hook for debugging tools, called when a continuation suspends; no tool listens here.
     */
    public static void probeSuspended(Resumable<?> resumable) {

    }
}
