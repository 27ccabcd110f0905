package coroutines;

import kotlinx.coroutines.internal.e0_2;

public final class ResumeTokens {
    /** Returned by a node that accepted a resume. */
    public static final e0_2 RESUME_TOKEN = new e0_2("RESUME_TOKEN");

    private ResumeTokens() {
    }
}
