// Stand-in for an outside helper class (no registry serves it): calls an undelivered-element
// handler and catches its failure.
package kotlinx.coroutines.internal;

import functions.Function1;

import lang.Unit;

public final class y_2 {

    private y_2() {
    }

    /**
     * Calls the handler with the element. A failure is wrapped in a new m0_2, or added as
     * suppressed to the earlier exception when one is given. Bit 2 of mask leaves the earlier
     * exception out (null); marker is unused. Returns the failure, or null when the handler ran.
     */
    @SuppressWarnings("unchecked")
    public static <E> m0_2 d(Function1<? super E, Unit> handler, Object element, m0_2 earlier, int mask, Object marker) {
        if ((mask & 2) != 0) {
            earlier = null;
        }
        try {
            handler.invoke((E) element);
        } catch (Throwable ex) {
            if (earlier != null && earlier.getCause() != ex) {
                earlier.addSuppressed(ex);
            } else {
                return new m0_2("Exception in undelivered element handler for " + element, ex);
            }
        }
        return earlier;
    }
}
