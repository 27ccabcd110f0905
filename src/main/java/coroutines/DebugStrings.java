/*
 * Forwards to the kotlinx coroutines helper that formats an object's identity in hex, so Java
 * debug strings match it.
 */
package coroutines;

import kotlinx.coroutines.DebugStringsKt;

public final class DebugStrings {

    private DebugStrings() {
    }

    /**
     * The object's identity hash code in hex, as used in debug strings.
     */
    public static String hexAddress(Object o) {
        return DebugStringsKt.getHexAddress(o);
    }
}
