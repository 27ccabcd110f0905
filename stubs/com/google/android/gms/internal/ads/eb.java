package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's network error. */
public class eb extends Exception {

    public eb(String message) {
        super(message);
    }
}
