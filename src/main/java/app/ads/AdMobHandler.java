/*
 * Handler bound to a given Looper that dispatches through r13 and reports failures from both
 * dispatch paths to AdServices.
 */
package app.ads;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.r13;

import services.AdServices;

public final class AdMobHandler extends r13 {

    public AdMobHandler(Looper looper) {
        super(looper);
    }

    @Override
    protected final void a(Message msg) {
        // Anything thrown by a(msg) is reported with the runtime context and then rethrown, so the
        // caller still sees the failure.
        try {
            super.a(msg);
        } catch (Throwable th) {
            AdServices.getUtil();
            ReceiverOwner.reportError(AdServices.getRuntime().getContext(), th);
            throw th;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Exceptions from handleMessage are reported with a tag and then swallowed. Errors are not
        // caught here and still propagate.
        try {
            super.handleMessage(msg);
        } catch (Exception ex) {
            AdServices.getRuntime().reportException(ex, "AdMobHandler.handleMessage");
        }
    }
}
