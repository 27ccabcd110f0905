package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the ad SDK's crash reporter: a logs each failure with its source and keeps it. */
public final class q80 {

    private static final q80 INSTANCE = new q80();

    public final List<Throwable> errors = new CopyOnWriteArrayList<>();
    public final List<String> sources = new CopyOnWriteArrayList<>();

    public static q80 c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable error, String source) {
        Log.w("AdCrashReporter", source, error);
        errors.add(error);
        sources.add(source);
    }
}
