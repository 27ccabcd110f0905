/*
 * A one-constant enum gives a single shared executor, and execute returns only after the callback
 * finishes.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Runs each callback at once on the calling thread.
 */
public enum CallbackExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
