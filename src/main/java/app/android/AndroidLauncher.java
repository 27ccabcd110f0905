/*
 * Builds a RelativeLayout holding the game view and lets AdManager share that layout. Ads load
 * only after the layout has become the content view. Pause, resume and destroy are forwarded to
 * AdManager.
 */
package app.android;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads3.AdManager;
import app.game.ConfigKeys;
import app.game.GameApp;

/** Starts the game on Android, with the ad banner laid over the game view. */
public class AndroidLauncher extends AndroidApplication {
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // initializeForView starts the libGDX backend and returns its view, added first so that
        // views added later lie above it.
        layout.addView(initializeForView(new GameApp()));
        adManager = new AdManager(this, layout, new ConfigKeys(), getResources().getDisplayMetrics(),
                FirebaseAnalytics.getInstance(this), true);
        setContentView(layout);
        adManager.loadAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed before the superclass runs its own teardown.
        adManager.destroy();
        super.onDestroy();
    }
}
