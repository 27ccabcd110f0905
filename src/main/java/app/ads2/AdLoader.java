/*
 * Checks the four arguments and the calling thread, then starts a d10 load for the ad unit with
 * the request and callback. The load runs either right away inside this call or later through a
 * LoadRunnable handed to gf0.b.execute. Subclasses supply showing, immersive mode and the
 * full-screen callback.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.d10;
import com.google.android.gms.internal.ads.gf0;
import com.google.android.gms.internal.ads.mt;
import com.google.android.gms.internal.ads.sr;

import app.adclient.ClientSettings;
import app.adsapi.AdRequestData;
import app.adsapi.AdResponseInfo;
import app.adsapi.FullScreenCallback;
import app.checks.Checks;

public abstract class AdLoader {
    public abstract AdResponseInfo getFullScreenCallback();

    public abstract void setFullScreenCallback(FullScreenCallback callback);

    public abstract void setImmersiveMode(boolean z);

    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequestData request, AdLoadCallback adLoadCallback) {
        Checks.checkNotNull(context, "Context cannot be null.");
        Checks.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Checks.checkNotNull(request, "AdRequest cannot be null.");
        Checks.checkNotNull(adLoadCallback, "LoadCallback cannot be null.");
        // The thread check follows the four null checks, so a null argument is reported first even
        // off the main thread.
        Checks.checkMainThread("#008 Must be called on the main UI thread.");
        sr.a(context);
        // The deferred path is taken only when both boolean flags read true; otherwise the load
        // happens before this method returns.
        if (((Boolean) mt.i.e()).booleanValue() && ((Boolean) ClientSettings.getInstance().getValue(sr.G9)).booleanValue()) {
            gf0.b.execute(new LoadRunnable(context, adUnitId, request, adLoadCallback));
        } else {
            new d10(context, adUnitId).f(request.getInternalRequest(), adLoadCallback);
        }
    }
}
