// Stand-in for the ad SDK's interstitial ad. load() has no ad to give: it reports a load
// error to the callback.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		// Fails before load returns; the SDK reports either outcome asynchronously.
		callback.onAdFailedToLoad(new LoadAdError("No ad for " + adUnitId));
	}

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
