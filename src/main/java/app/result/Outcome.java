/*
 * Holds either a value or a Failure in one field, and getOrThrow tells them apart by type.
 */
package app.result;

/**
 * The outcome of a call: a value, or a failure made by OutcomeFailures.create.
 */
public final class Outcome<T> {
    private final Object value;

    private Outcome(Object value) {
        this.value = value;
    }

    public static <T> Outcome<T> of(Object value) {
        return new Outcome<>(value);
    }

    /**
     * The value, or the failure's exception thrown as it is.
     */
    @SuppressWarnings("unchecked")
    public T getOrThrow() {
        if (value instanceof OutcomeFailures.Failure) {
            // sneakyThrow rethrows the original exception unwrapped, checked ones included; it
            // never returns, and the throw keyword only satisfies the compiler.
            throw Outcome.<RuntimeException>sneakyThrow(((OutcomeFailures.Failure) value).exception);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable th) throws X {
        throw (X) th;
    }
}
