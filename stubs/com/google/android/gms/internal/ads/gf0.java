package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for the ad SDK's executors: b runs tasks on its own thread pool. */
public final class gf0 {

    public static final Executor b = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ad-loader");
        thread.setDaemon(true);
        return thread;
    });
}
