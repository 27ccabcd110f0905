package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's mediation info that the settings hand out; it holds nothing. */
public final class xk {
}
