/*
 * Passes a throwable, tagged with this method's name, to the object q80.c returns for the context.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.q80;

/**
 * Reports failures to the crash reporter of the given context.
 */
final class ReceiverOwner {

    static void reportError(Context context, Throwable error) {
        q80.c(context).a(error, "ReceiverOwner.reportError");
    }
}
