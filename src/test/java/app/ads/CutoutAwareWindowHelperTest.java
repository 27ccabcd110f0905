/*
 * Robolectric tests for CutoutAwareWindowHelper. On the first window insets it should store the
 * display cutout bounds in AdSettings and move the window's cutout mode from short edges to never.
 * It should leave the window alone when bounds are already stored, in multi-window mode, or when
 * the measure_display_cutout preference is off. Each test resets the shared settings, builds a
 * fresh activity, runs sr.a on it and records its starting mode in before.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.sr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import services.AdServices;

@RunWith(RobolectricTestRunner.class)
public class CutoutAwareWindowHelperTest {
    private static final int SHORT_EDGES = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    /**
     * Expected format: each rect as left,top,right,bottom, joined by a vertical bar with the top
     * cutout first.
     */
    private static final String BOUNDS = "0,0,100,80|0,1900,100,1980";
    private final CutoutAwareWindowHelper helper = new CutoutAwareWindowHelper();
    private final AdSettings settings = AdServices.getRuntime().getSettings();
    private Activity activity;
    private int before;

    @Before
    public void setUp() {
        settings.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sr.a(activity);
        before = mode();
    }

    private int mode() {
        return activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
    }

    /**
     * Insets are dispatched through the decor view; with top null no cutout is set, standing for a
     * screen without one.
     */
    private void insets(Rect top, Rect bottom) {
        WindowInsets.Builder builder = new WindowInsets.Builder();
        if (top != null) {
            builder.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, top, null, bottom));
        }
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(builder.build());
    }

    @Test
    public void firstInsetsStoreBoundsAndSetModeBackToNever() {
        helper.applyCutoutMode(activity);
        // Before any insets arrive, applyCutoutMode must put the window in short-edges mode.
        assertEquals(SHORT_EDGES, mode());
        insets(new Rect(0, 0, 100, 80), new Rect(0, 1900, 100, 1980));
        assertEquals(BOUNDS, settings.getCutoutBounds());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, mode());
        // Later insets, even without a cutout, must leave the stored bounds unchanged.
        insets(null, null);
        assertEquals(BOUNDS, settings.getCutoutBounds());
    }

    @Test
    public void noCutoutStoresEmptyBounds() {
        helper.applyCutoutMode(activity);
        insets(null, null);
        // A missing cutout is stored as an empty string rather than null.
        assertEquals("", settings.getCutoutBounds());
    }

    @Test
    public void storedBoundsMultiWindowOrFlagOffLeaveWindowAlone() {
        // A stored value, even an empty one, must stop the helper from touching the window.
        settings.setCutoutBounds("");
        helper.applyCutoutMode(activity);
        settings.setCutoutBounds(null);
        shadowOf(activity).setInMultiWindowMode(true);
        helper.applyCutoutMode(activity);
        shadowOf(activity).setInMultiWindowMode(false);
        // sr.a is run again after the preference change, as in setUp.
        activity.getSharedPreferences(sr.PREFS, 0).edit().putBoolean("measure_display_cutout", false).commit();
        sr.a(activity);
        helper.applyCutoutMode(activity);
        // One check at the end covers all three calls: none may have changed the mode.
        assertEquals(before, mode());
    }

    @Test
    public void minVolumeAndLayoutParams() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        shadowOf(audio).setStreamMinVolume(2);
        // getMinVolume must return the minimum volume set on the shadow AudioManager.
        assertEquals(2, helper.getMinVolume(audio));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        LayoutParamsUtil.setCutoutMode(params, SHORT_EDGES);
        assertEquals(SHORT_EDGES, params.layoutInDisplayCutoutMode);
        // Setting the mode on a standalone LayoutParams must not reach the activity's window.
        assertEquals(before, mode());
    }
}
