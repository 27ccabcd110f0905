/*
 * Answers whether the device's ad id is marked fake for debug logging. It reads private shared
 * preferences and gives false when the key is absent, and it refuses to run on the main looper's
 * thread.
 */
package identifier;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;

import common.ServicesUnavailableException;

/**
 * Reads the ad id settings of the device, kept in the "ad_id_settings" preferences. Like any read
 * that may block, it must not run on the main thread.
 */
public final class AdIdClient {
    public static final String PREFS = "ad_id_settings";
    public static final String KEY_FAKE_FOR_DEBUG_LOGGING = "fake_for_debug_logging";

    public static boolean isAdIdFakeForDebugLogging(Context context)
            throws IOException, ServicesUnavailableException {
        // Compares the main looper with the current thread's looper; a thread without a looper
        // gets null and passes the check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_FAKE_FOR_DEBUG_LOGGING, false);
    }
}
