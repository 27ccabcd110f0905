package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's request error listener. */
public interface za {

    void a(eb error);
}
