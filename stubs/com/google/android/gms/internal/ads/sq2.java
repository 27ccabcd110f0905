package com.google.android.gms.internal.ads;

import client.ErrorInfo;

/** Stand-in for the ad SDK's error mapper: turns a failure into error info. */
public final class sq2 {

    public static ErrorInfo a(Throwable throwable) {
        if (throwable instanceof IllegalArgumentException) {
            return new ErrorInfo(1, "Invalid request.");
        }
        return new ErrorInfo(0, "Internal error.");
    }
}
