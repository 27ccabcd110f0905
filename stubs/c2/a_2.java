// Stand-in for the ad SDK's interstitial ad. Loading b() has no ad to give: it reports a load
// error to the callback.
package c2;

import android.content.Context;

import r1.f_2;
import r1.k_2;
import r1.l_2;

public abstract class a_2 {
	public static void b(Context context, String adUnitId, f_2 request, b_2 callback) {
		callback.a(new l_2("No ad for " + adUnitId));
	}

	public abstract void c(k_2 callback);
}
