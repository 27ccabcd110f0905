/*
 * Failure is package-private, so only Outcome can recognise and unwrap it; elsewhere the created
 * object is only passed on.
 */
package app.result;

public final class OutcomeFailures {

    private OutcomeFailures() {
    }

    /**
     * A failure holding the exception, to be wrapped by Outcome.of.
     */
    public static Object create(Throwable exception) {
        return new Failure(exception);
    }

    static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
