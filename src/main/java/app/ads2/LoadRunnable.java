/*
 * Runs the same d10 load as AdLoader's direct path, using the four values captured at
 * construction, for when the load is deferred.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.d10;
import com.google.android.gms.internal.ads.q80;

import app.adsapi.AdRequestData;

public final class LoadRunnable implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdLoadCallback callback;
    public final AdRequestData request;

    public LoadRunnable(Context context, String adUnitId, AdRequestData request, AdLoadCallback adLoadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = adLoadCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            new d10(context, adUnitId).f(request.getInternalRequest(), callback);
        } catch (IllegalStateException e) {
            q80.c(context).a(e, "InterstitialAd.load");
        }
    }
}
