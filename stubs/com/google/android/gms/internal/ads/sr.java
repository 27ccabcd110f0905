package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Map;

/** Stand-in for the ad SDK's flag list: a loads every flag from the "ad_flags" preferences. */
public final class sr {

    public static final String PREFS = "ad_flags";

    public static final mt c1 = new mt("measure_display_cutout", true);
    public static final mt G9 = new mt("interstitial_load_on_executor", false);

    public static void a(Context context) {
        Map<String, ?> stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll();
        for (mt flag : mt.ALL) {
            flag.load(stored);
        }
    }
}
