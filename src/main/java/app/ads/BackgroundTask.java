/*
 * Base for work submitted through gg0.a.d0, which returns a wc3. Every submit reuses one
 * BackgroundRunnable built with this task, and setWorker records a thread on the task.
 */
package app.ads;

import com.google.android.gms.internal.ads.gg0;
import com.google.android.gms.internal.ads.wc3;

/**
 * A task that can be finished asynchronously.
 */
public abstract class BackgroundTask {

  private final Runnable runnable = new BackgroundRunnable(this);

  private volatile Thread worker;

  static void setWorker(BackgroundTask task, Thread t) {
    task.worker = t;
  }

  public abstract void run();

  public wc3 submit() {
    return gg0.a.d0(runnable);
  }
}
