/*
 * Waits for a TaskHandle from suspending code. A task that is already complete yields its result
 * or throws at once. Otherwise the continuation is made cancellable, a completion listener resumes
 * or cancels it later, and the suspended marker is returned. await passes null cancellation.
 */
package app.tasks;

import app.async.TaskCancellation;
import app.async.TaskCompleteListener;
import app.async.TaskHandle;
import app.cancellation.CancellableResumable;
import app.cancellation.CancellableResumableImpl;
import app.coroutines.Resumable;
import app.intrinsics.CoroutineIntrinsics;
import app.probes.SuspendProbes;
import app.result.Outcome;
import app.result.OutcomeFailures;

import java.util.concurrent.CancellationException;

public final class TaskAwaitKt {
    private static final <T> Object awaitInternal(TaskHandle<T> task, TaskCancellation cancellation, Resumable<? super T> resumable) {
        try {
            // A stored exception wins over the cancelled flag, and only a task with neither
            // returns its result.
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            CancellableResumableImpl impl = new CancellableResumableImpl<>(CoroutineIntrinsics.intercepted(resumable), 1);
            CancellableResumable cont = impl;
            impl.initCancellability();
            task.addCompleteListener(CallbackExecutor.INSTANCE, new TaskCompleteListener<T>() {
                @Override
                public final void onComplete(TaskHandle<T> completed) {
                    // An exception resumes with a failure outcome, a cancelled task with no
                    // exception cancels the continuation, and anything else resumes with the
                    // result.
                    Exception failure = completed.getException();
                    if (failure == null) {
                        if (completed.isCanceled()) {
                            CancellableResumable.Defaults.cancel(cont, null, 1, null);
                        } else {
                            cont.resumeWith(Outcome.of(completed.getResult()));
                        }
                    } else {
                        cont.resumeWith(Outcome.of(OutcomeFailures.create(failure)));
                    }
                }
            });
            Object result = impl.getResult();
            if (result == CoroutineIntrinsics.getSuspendedMarker()) {
                SuspendProbes.probeSuspended(resumable);
            }
            return result;
        } catch (Throwable th) {
            // sneakyThrow casts any throwable, including a checked task exception, to an unchecked
            // type, so no throws clause is needed and nothing is ever returned here.
            throw sneakyThrow(th);
        }
    }

    public static final <T> Object await(TaskHandle<T> task, Resumable<? super T> resumable) {
        return awaitInternal(task, null, resumable);
    }

    private static final <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
