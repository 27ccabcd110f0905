/*
 * Holds an initializer, a context and an SDK name, so that initializer.initialize can run later on
 * whichever thread executes this Runnable.
 */
package app.ads;

import android.content.Context;

/**
 * Runnable for initializing ads.
 */
public final class AdInitTask implements Runnable {
    public final AdInitializer initializer;
    public final Context context;
    public final String sdkName;

    public AdInitTask(AdInitializer initializer, Context context, String sdkName) {
        this.initializer = initializer;
        this.context = context;
        this.sdkName = "admob";
    }

    @Override
    public final void run() {
        this.initializer.initialize(this.context, this.sdkName);
    }
}
