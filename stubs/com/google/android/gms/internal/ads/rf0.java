package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the ad SDK's logger: e logs an error, g an info line. */
public final class rf0 {

    public static final String TAG = "Ads";

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void g(String message) {
        Log.i(TAG, message);
    }
}
