/*
 * Reports whether Java assertions are enabled for this class, so debug-only checks can be switched
 * at run time.
 */
package coroutines;

public final class DebugFlags {

    private DebugFlags() {
    }

    /**
     * True when the JVM runs with assertions enabled for this package.
     */
    public static boolean assertionsEnabled() {
        return DebugFlags.class.desiredAssertionStatus();
    }
}
