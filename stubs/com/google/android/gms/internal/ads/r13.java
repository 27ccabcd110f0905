package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the ad SDK's Handler base: dispatch goes through a(), and a message carrying a
 * Runnable as its obj runs it.
 */
public class r13 extends Handler {

    public r13(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        a(msg);
    }

    protected void a(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
