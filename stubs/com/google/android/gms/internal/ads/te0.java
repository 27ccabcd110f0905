package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's config snapshot that the settings hand out; it holds nothing. */
public final class te0 {
}
