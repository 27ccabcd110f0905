package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's parsed response: the result a and its cache entry b. */
public final class bb {

    public final Object a;
    public final tb b;

    private bb(Object result, tb cacheEntry) {
        this.a = result;
        this.b = cacheEntry;
    }

    public static bb b(Object result, tb cacheEntry) {
        return new bb(result, cacheEntry);
    }
}
