package com.google.android.gms.internal.ads;

import java.util.concurrent.FutureTask;

/** Stand-in for the ad SDK's listenable future: a plain future of one runnable. */
public final class wc3 extends FutureTask<Object> {

    public wc3(Runnable runnable) {
        super(runnable, null);
    }
}
