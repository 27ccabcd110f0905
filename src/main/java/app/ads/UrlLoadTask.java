/*
 * Background task that builds a wf0 from the context resolved for the given mode, then passes the
 * stored URL to loader.o when run.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.wf0;

import services.AdServices;

public final class UrlLoadTask extends BackgroundTask {

    private final wf0 loader;
    private final String url;

    public UrlLoadTask(
            Context context, String mode, String url) {
        // The resolve call runs on the constructing thread, not later in run.
        this.loader =
                new wf0(AdServices.getUtil().resolve(context, mode));;
        this.url = url;
    }

    @Override
    public final void run() {
        loader.o(this.url);
    }
}
