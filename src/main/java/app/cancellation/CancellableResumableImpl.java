/*
 * The first-wins outcome and the suspended flag share this object's monitor, and getResult and
 * complete use them to decide which side delivers the outcome.
 */
package app.cancellation;

import java.util.concurrent.CancellationException;

import app.coroutines.Resumable;
import app.intrinsics.CoroutineIntrinsics;
import app.result.Outcome;
import app.result.OutcomeFailures;

/**
 * Wraps the continuation of a call that may suspend. The first resume or cancel sets the outcome;
 * later ones are dropped. Set before getResult, the outcome is what getResult gives; set after
 * getResult returned the suspended marker, it is passed on to the wrapped continuation.
 */
public class CancellableResumableImpl<T> implements CancellableResumable<T> {
    private final Resumable<? super T> delegate;
    private Outcome<? extends T> outcome;
    private boolean suspended;

    /**
     * resumeMode 1 is the cancellable mode; with no dispatcher set up, every mode resumes in place.
     */
    public CancellableResumableImpl(Resumable<? super T> delegate, int resumeMode) {
        this.delegate = delegate;
    }

    /**
     * Links the continuation to a parent's cancellation; these calls run without a parent, so there
     * is nothing to link.
     */
    public void initCancellability() {

    }

    /**
     * The suspended marker while no outcome is set; otherwise the value, or the failure thrown.
     */
    public Object getResult() {
        synchronized (this) {
            if (outcome == null) {
                // Marking suspended before returning the marker tells a later complete that it
                // must resume the delegate itself.
                suspended = true;
                return CoroutineIntrinsics.getSuspendedMarker();
            }
        }
        // This runs outside the lock because the outcome never changes once set, so the value read
        // here is still the one that won. A failure is rethrown here.
        return outcome.getOrThrow();
    }

    @Override
    public void resumeWith(Outcome<? extends T> outcome) {
        complete(outcome);
    }

    @Override
    public boolean cancel(Throwable cause) {
        // The default message includes this object's toString, which identifies the cancelled
        // continuation.
        final Throwable failure = cause != null ? cause : new CancellationException("Continuation " + this + " was cancelled normally");
        return complete(Outcome.of(OutcomeFailures.create(failure)));
    }

    private boolean complete(Outcome<? extends T> result) {
        synchronized (this) {
            // A second resume or cancel leaves the first outcome in place and reports false.
            if (outcome != null) return false;
            outcome = result;
            // Not yet suspended: getResult will pick up the outcome, so the delegate must not also
            // be resumed.
            if (!suspended) return true;
        }
        // Called after leaving the lock, so the delegate's code runs without holding this object's
        // monitor.
        delegate.resumeWith(result);
        return true;
    }
}
