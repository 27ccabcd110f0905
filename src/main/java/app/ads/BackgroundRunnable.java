/*
 * Adapts a BackgroundTask to Runnable so an executor can run it.
 */
package app.ads;

/**
 * Runs a {@link BackgroundTask}, recording the thread it runs on as the task's worker.
 */
final class BackgroundRunnable implements Runnable {
    private final BackgroundTask task;

    BackgroundRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Set before run, so the worker is already recorded while the task body executes.
        BackgroundTask.setWorker(task, Thread.currentThread());
        task.run();
    }
}
