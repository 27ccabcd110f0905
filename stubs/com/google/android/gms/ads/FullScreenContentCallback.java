// Stand-in for the ad SDK's full-screen content callback: dismissed (b), failed to show (c),
// shown (e). Does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void b() {}
	public void c(AdError adError) {}
	public void e() {}
}
