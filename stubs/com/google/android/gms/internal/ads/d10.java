package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import app.ads.AdError;
import app.ads2.AdLoadCallback;

/**
 * Stand-in for the ad SDK's interstitial loader. No ad network stands behind it: a load with an
 * empty ad unit id throws, any other ends in a no-fill error.
 */
public final class d10 {

    public static final int NO_FILL = 3;

    private final String adUnitId;

    public d10(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void f(Bundle request, AdLoadCallback callback) {
        if (adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set.");
        }
        callback.onAdFailedToLoad(new AdError("No fill.", NO_FILL));
    }
}
