/*
 * Window helper for API 28 and up. When the sr.c1 client flag is on, applyCutoutMode lets the
 * activity draw into short-edge cutouts and installs a CutoutInsetsListener. onApplyInsets records
 * the cutout rectangles in the shared AdSettings once, then switches the window back to never
 * overlapping. Because the bounds are stored globally, a later applyCutoutMode call does nothing
 * once they have been recorded. getMinVolume reads the music stream's minimum volume.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.sr;

import java.util.Locale;

import javax.annotation.ParametersAreNonnullByDefault;

import app.adclient.ClientSettings;
import services.AdServices;

/**
 * Cutout aware helper for api level 28+.
 */
@ParametersAreNonnullByDefault
@TargetApi(28)
public class CutoutAwareWindowHelper extends WindowHelper {

    // Stores the cutout bounds once, then stops allowing the layout to overlap the cutout.
    static final WindowInsets onApplyInsets(final Activity activity, View rootView,
                                            WindowInsets insets) {
        // Null means the bounds were never recorded. Once any value is stored, even an empty one,
        // later calls skip straight to resetting the mode.
        if (AdServices.getRuntime().getSettings().getCutoutBounds() == null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                AdSettings prefs = AdServices.getRuntime().getSettings();
                String encodedBounds = "";
                // Locale.US keeps the digits ASCII. For example, rectangles (0,0,100,80) and
                // (980,0,1080,80) encode as "0,0,100,80|980,0,1080,80", with the separator added
                // only between entries.
                for (Rect r : cutout.getBoundingRects()) {
                    String rectString = String.format(
                            Locale.US, "%d,%d,%d,%d", r.left, r.top, r.right, r.bottom);
                    if (!TextUtils.isEmpty(encodedBounds)) {
                        encodedBounds += "|";
                    }
                    encodedBounds += rectString;
                }
                prefs.setCutoutBounds(encodedBounds);
            } else {
                // An empty string records that this window has no cutout, and it keeps the null
                // check above from running again.
                AdServices.getRuntime().getSettings().setCutoutBounds("");
            }
        }
        // Once the bounds are known, overlapping is turned off, undoing the short-edges mode set
        // in applyCutoutMode.
        setCutoutMode(false, activity);
        return rootView.onApplyWindowInsets(insets);
    }

    /**
     * Sets the {@link WindowManager.LayoutParams#layoutInDisplayCutoutMode cutout mode}
     * of the given {@link Activity}.
     */
    private static final void setCutoutMode(boolean allowOverlap, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The attributes are written back only when the mode actually changes, so repeated inset
        // passes don't reapply unchanged window attributes.
        if ((allowOverlap
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER)
                != params.layoutInDisplayCutoutMode) {
            LayoutParamsUtil.setCutoutMode(params,
                    allowOverlap
                            ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                            : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            window.setAttributes(params);
        }
    }

    @Override
    public final int getMinVolume(AudioManager audioManager) {
        // Uses getStreamMinVolume for STREAM_MUSIC, which is available from API 28.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public final void applyCutoutMode(Activity activity) {
        if ((Boolean) ClientSettings.getInstance().getValue(sr.c1)) {
            // Multi-window activities are skipped. Short-edges mode is set before the listener is
            // attached, so the window is already laid out into the cutout when insets arrive.
            if (AdServices.getRuntime().getSettings().getCutoutBounds() == null && !activity.isInMultiWindowMode()) {
                setCutoutMode(true, activity);
                activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(
                        new CutoutInsetsListener(this, activity));
            }
        }
    }
}
