/*
 * Launches AndroidLauncher under Robolectric and checks the layout it builds. The content view is
 * a RelativeLayout holding the game's GLSurfaceView first and a bottom-aligned ad view second.
 * That second view is an AdView normally, and a fallback view when stored clicks block ads.
 */
package app.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private RelativeLayout launch() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Runs work posted to the main looper during setup before the layout is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, Gdx.app);
        // The activity's content view holds a single RelativeLayout, which contains the game view
        // and the ad view.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(2, layout.getChildCount());
        View banner = layout.getChildAt(1);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        return layout;
    }

    @Test
    public void launchShowsTheGameViewWithTheBannerAtTheBottom() {
        assertTrue(launch().getChildAt(1) instanceof AdView);
    }

    @Test
    public void launchShowsTheFallbackWhenClicksBlockAds() {
        // Two clicks stamped now, written straight into the SharedPreferences file that backs
        // Statistics_banner before launch, trip the per-minute limit.
        RuntimeEnvironment.getApplication().getSharedPreferences("Statistics_banner", 0).edit()
                .putInt("capacity", 2).putLong("timestamp0", System.currentTimeMillis())
                .putLong("timestamp1", System.currentTimeMillis()).commit();
        assertFalse(launch().getChildAt(1) instanceof AdView);
    }
}
