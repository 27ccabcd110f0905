// Stand-in for an outside exception class (no registry serves it): wraps the failure of an
// undelivered-element handler.
package kotlinx.coroutines.internal;

public final class m0_2 extends RuntimeException {

    public m0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
