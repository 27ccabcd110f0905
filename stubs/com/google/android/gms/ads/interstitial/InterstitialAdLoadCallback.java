// Stand-in for the ad SDK's interstitial load callback: failed (a), loaded (b).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
	public void a(LoadAdError loadAdError) {}
	public void b(InterstitialAd ad) {}
}
