/*
 * Remembers the latest initializer and its SDK name, so refresh can start the runtime again with
 * the same name.
 */
package app.ads;

import android.content.Context;

import services.AdServices;

/**
 * Starts the ad runtime for one SDK name. refresh() starts the last initializer again, as a
 * consent change asks.
 */
public class AdInitializer {
    private static volatile AdInitializer last;

    private volatile String sdkName;

    public void initialize(Context context, String sdkName) {
        AdServices.getRuntime().start(context);
        this.sdkName = sdkName;
        last = this;
    }

    public static void refresh(Context context) {
        // Read once into a local so a concurrent initialize cannot swap it between the null check
        // and the call; before any initialize, refresh does nothing.
        AdInitializer initializer = last;
        if (initializer != null) {
            initializer.initialize(context, initializer.sdkName);
        }
    }
}
