/*
 * Exposes the kotlinx coroutines RESUME_TOKEN to Java code; channel nodes return it to accept a
 * resume, and callers compare it by identity.
 */
package coroutines;

import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.internal.Symbol;

public final class ResumeTokens {
    /** Returned by a node that accepted a resume. */
    public static final Symbol RESUME_TOKEN = CancellableContinuationImplKt.RESUME_TOKEN;

    private ResumeTokens() {
    }
}
