// Stand-in for the ad SDK's full-screen content callback (onAdDismissedFullScreenContent,
// onAdFailedToShowFullScreenContent, onAdShowedFullScreenContent). Does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {}
	public void onAdFailedToShowFullScreenContent(AdError adError) {}
	public void onAdShowedFullScreenContent() {}
}
