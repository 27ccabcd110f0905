package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.async.TaskCompleteListener;
import app.async.TaskHandle;
import app.coroutines.Resumable;
import app.intrinsics.CoroutineIntrinsics;
import app.result.Outcome;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskAwaitKtTest {
    private final List<Outcome<?>> got = new ArrayList<>();
    private final Resumable<Object> cont = got::add;

    @Test
    public void doneTaskGivesResultExceptionOrCancellation() {
        assertEquals("ok", TaskAwaitKt.await(done("ok", null, false), cont));
        IOException failure = new IOException("io");
        assertSame(failure, thrown(() -> TaskAwaitKt.await(done(null, failure, true), cont)));
        assertTrue(thrown(() -> TaskAwaitKt.await(done(null, null, true), cont)) instanceof CancellationException);
        assertTrue(got.isEmpty());
    }

    @Test
    public void pendingTaskSuspendsThenResumesWithResult() {
        FakeTask<String> task = new FakeTask<>();
        assertSame(CoroutineIntrinsics.getSuspendedMarker(), TaskAwaitKt.await(task, cont));
        task.finish("ok", null, false);
        assertEquals("ok", got.get(0).getOrThrow());
        FakeTask<String> racing = new FakeTask<String>() {
            @Override
            public void addCompleteListener(Executor executor, TaskCompleteListener<String> listener) {
                finish("early", null, false);
                super.addCompleteListener(executor, listener);
            }
        };
        assertEquals("early", TaskAwaitKt.await(racing, cont));
        assertEquals(1, got.size());
    }

    @Test
    public void pendingTaskResumesWithFailureOrCancellation() {
        FakeTask<String> failing = new FakeTask<>();
        FakeTask<String> cancelled = new FakeTask<>();
        TaskAwaitKt.await(failing, cont);
        TaskAwaitKt.await(cancelled, cont);
        IOException failure = new IOException("io");
        failing.finish(null, failure, true);
        cancelled.finish(null, null, true);
        assertSame(failure, thrown(() -> got.get(0).getOrThrow()));
        assertTrue(thrown(() -> got.get(1).getOrThrow()) instanceof CancellationException);
    }

    private static <T> FakeTask<T> done(T result, Exception exception, boolean canceled) {
        FakeTask<T> task = new FakeTask<>();
        task.finish(result, exception, canceled);
        return task;
    }

    private static Throwable thrown(Runnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            return t;
        }
        fail("nothing thrown");
        return null;
    }

    /** A task completed by the test; listeners run on their executor at completion. */
    static class FakeTask<T> implements TaskHandle<T> {
        private final List<Runnable> pending = new ArrayList<>();
        private T result;
        private Exception exception;
        private boolean canceled;
        private boolean complete;

        void finish(T result, Exception exception, boolean canceled) {
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            complete = true;
            pending.forEach(Runnable::run);
        }

        @Override public boolean isComplete() { return complete; }
        @Override public boolean isCanceled() { return canceled; }
        @Override public Exception getException() { return exception; }
        @Override public T getResult() { return result; }

        @Override
        public void addCompleteListener(Executor executor, TaskCompleteListener<T> listener) {
            Runnable call = () -> executor.execute(() -> listener.onComplete(this));
            if (complete) call.run(); else pending.add(call);
        }
    }
}
