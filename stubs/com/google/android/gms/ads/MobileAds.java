// Stand-in for the ad SDK's entry point: initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import x1.b_2;
import x1.c_2;

public class MobileAds {
	public static void a(Context context, c_2 listener) {
		listener.a(new b_2());
	}
}
