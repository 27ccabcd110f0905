/*
 * Each listener runs through the executor given with it; with CallbackExecutor.INSTANCE it runs on
 * the thread that hands it over.
 */
package app.async;

import java.util.concurrent.Executor;

/**
 * A task that completes later with a result, an exception, or a cancellation.
 */
public interface TaskHandle<T> {
    boolean isComplete();

    boolean isCanceled();

    /** The failure of a completed task, or null. */
    Exception getException();

    T getResult();

    /** The listener is called on the executor once the task completes. */
    void addCompleteListener(Executor executor, TaskCompleteListener<T> listener);
}
