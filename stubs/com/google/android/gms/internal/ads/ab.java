package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's request response listener. */
public interface ab {

    void a(Object response);
}
