/*
 * Holds process-wide singletons created when the class loads. A Util builds user-agent strings,
 * and an AdRuntime keeps the application context and one AdSettings instance shared by all
 * callers, and forwards reported failures along with that context.
 */
package services;

import android.content.Context;

import com.google.android.gms.internal.ads.q80;

import app.ads.AdSettings;
import app.ads.BasicAdSettings;

/**
 * Entry to the ad runtime of this process: its utilities and its runtime state.
 */
public final class AdServices {
    /**
     * Static finals, so every caller of getUtil or getRuntime shares one instance and its state,
     * including tests in the same process.
     */
    private static final Util UTIL = new Util();
    private static final AdRuntime RUNTIME = new AdRuntime();

    public static Util getUtil() {
        return UTIL;
    }

    public static AdRuntime getRuntime() {
        return RUNTIME;
    }

    public static final class Util {

        /** The user agent that requests of the given mode send for this app. */
        public String resolve(Context context, String mode) {
            // For example, package app.demo and mode debug give "app.demo (debug)".
            return context.getPackageName() + " (" + mode + ")";
        }
    }

    public static final class AdRuntime {
        private final AdSettings settings = new BasicAdSettings();
        /**
         * Volatile, so a context set by start on one thread is seen by other threads reading it.
         */
        private volatile Context context;

        /** Keeps the application context; null until the runtime is started. */
        public void start(Context context) {
            // Keeping the application context rather than the one passed in means an activity
            // given here is not retained.
            this.context = context.getApplicationContext();
        }

        public Context getContext() {
            return context;
        }

        public AdSettings getSettings() {
            return settings;
        }

        /** Hands the failure and where it happened to the crash reporter. */
        public void reportException(Throwable error, String source) {
            q80.c(context).a(error, source);
        }
    }
}
