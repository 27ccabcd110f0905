// Stand-in for the ad SDK's banner listener: clicked (Y), closed (e), failed to load (g),
// impression (i), loaded (o), opened (p). Does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void Y() {}
	public void e() {}
	public void g(LoadAdError loadAdError) {}
	public void i() {}
	public void o() {}
	public void p() {}
}
