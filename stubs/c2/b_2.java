// Stand-in for the ad SDK's interstitial load callback: failed (a), loaded (b).
package c2;

import r1.l_2;

public abstract class b_2 {
	public void a(l_2 loadAdError) {}
	public void b(a_2 ad) {}
}
