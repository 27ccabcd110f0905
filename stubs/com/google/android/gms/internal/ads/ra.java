package com.google.android.gms.internal.ads;

import java.util.Map;

/** Stand-in for the ad SDK's network response: status code a, body b, headers c. */
public final class ra {

    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public ra(int statusCode, byte[] body, Map<String, String> headers) {
        this.a = statusCode;
        this.b = body;
        this.c = headers;
    }
}
