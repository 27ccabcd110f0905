package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's string helper: the null-or-empty check. */
public final class s53 {

    public static boolean d(String value) {
        return value == null || value.isEmpty();
    }
}
