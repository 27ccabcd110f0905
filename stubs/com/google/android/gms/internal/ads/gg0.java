package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ad SDK's background executor: runs each task on a pool thread. */
public final class gg0 {

    public static final gg0 a = new gg0();

    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ad-background");
        thread.setDaemon(true);
        return thread;
    });

    public wc3 d0(Runnable runnable) {
        wc3 future = new wc3(runnable);
        pool.execute(future);
        return future;
    }
}
