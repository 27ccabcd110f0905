// Stand-in for the ad SDK's banner listener (onAdClicked, onAdClosed, onAdFailedToLoad,
// onAdImpression, onAdLoaded, onAdOpened). Does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClicked() {}
	public void onAdClosed() {}
	public void onAdFailedToLoad(LoadAdError loadAdError) {}
	public void onAdImpression() {}
	public void onAdLoaded() {}
	public void onAdOpened() {}
}
