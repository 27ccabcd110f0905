/*
 * Tests AdManager on a Robolectric AndroidApplication. It covers TCF consent read from shared
 * preferences, a counted enable/disable barrier on the banner, the short-screen cutoff, and the
 * fallback view shown when ClickStatistics reports too many recent clicks. It also covers
 * forwarding of pause, resume and destroy, and the unit ids taken from ConfigKeys. Earlier clicks
 * are seeded into the libGDX preferences named Statistics_banner before AdManager loads. Results
 * are read back from ShadowLog entries tagged FirebaseAnalytics, AdView and ADS_interstitial.
 */
package app.ads3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.game.ConfigKeys;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private static final String BANNER_ID = "ca-app-pub-YOUR_PUBLISHER_ID/UNIT_ID_PART_1UNIT_ID_PART_2";
	private AndroidApplication activity;
	private RelativeLayout layout;
	private Preferences stats;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AndroidApplication.class).create().get();
		// The Android backend serves ClickStatistics its preferences.
		Gdx.app = activity;
		stats = Gdx.app.getPreferences("Statistics_banner");
		layout = new RelativeLayout(activity);
	}

	/**
	 * At density 2 the height in dp is half the pixels: 1920 px gives 960 dp and 700 px gives 350
	 * dp, and only the 700 px screen leaves the banner out.
	 */
	private AdManager manager(int heightPixels) {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.density = 2f;
		metrics.widthPixels = 1080;
		metrics.heightPixels = heightPixels;
		return new AdManager(activity, layout, new ConfigKeys(), metrics,
				FirebaseAnalytics.getInstance(activity), true);
	}

	/**
	 * Stores one timestamp per given age, under timestamp0 to timestampN-1, and the count under
	 * capacity. The flush makes the entries visible to the ClickStatistics that loadAds reads.
	 */
	private void storeClicks(long... agesMillis) {
		for (int i = 0; i < agesMillis.length; i++) {
			stats.putLong("timestamp" + i, System.currentTimeMillis() - agesMillis[i]);
		}
		stats.putInteger("capacity", agesMillis.length).flush();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static long events(String name) {
		// Counts log lines whose first space-separated word is the event name, so the parameters
		// logged after the name do not matter.
		return logs("FirebaseAnalytics").stream().filter(m -> m.split(" ")[0].equals(name)).count();
	}

	@Test
	public void consentFollowsTheTcfStrings() {
		AdManager ads = manager(1920);
		SharedPreferences prefs = activity.getSharedPreferences("tcf", 0);
		// Only the 755th character is 1, so consent is given to vendor 755 and to no other vendor.
		String vendor755 = "0".repeat(754) + "1";
		assertFalse(ads.isGdprApplies(prefs));
		assertFalse(ads.hasConsentForAds(prefs));

		// 1100000000 grants purposes 1 and 2 only, which is enough for ads but not for
		// personalised ads.
		prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_VendorConsents", vendor755)
				.putString("IABTCF_PurposeConsents", "1100000000").commit();
		assertTrue(ads.isGdprApplies(prefs));
		assertTrue(ads.hasConsentForAds(prefs));
		// personalised ads need purposes 3 and 4 as well as 1
		assertFalse(ads.hasConsentForPersonalizedAds(prefs));
		prefs.edit().putString("IABTCF_PurposeConsents", "1111000000").commit();
		assertTrue(ads.hasConsentForPersonalizedAds(prefs));

		// purpose 2 by legitimate interest needs the vendor's legitimate-interest bit
		prefs.edit().putString("IABTCF_PurposeConsents", "1")
				.putString("IABTCF_PurposeLegitimateInterests", "01").commit();
		assertFalse(ads.hasConsentForAds(prefs));
		prefs.edit().putString("IABTCF_VendorLegitimateInterests", vendor755).commit();
		assertTrue(ads.hasConsentForAds(prefs));

		// 754 ones stop one short of position 755, so vendor 755 loses consent and both checks
		// fail even though the purposes are still granted.
		prefs.edit().putString("IABTCF_VendorConsents", "1".repeat(754)).commit();
		assertFalse(ads.hasConsentForAds(prefs));
		assertFalse(ads.hasConsentForPersonalizedAds(prefs));
	}

	@Test
	public void bannerBarrierPairsDisablesWithEnables() {
		AdManager ads = manager(1920);
		// A disable made before loading is counted, so the banner is created already hidden.
		ads.disableBanner();
		ads.loadAds();
		View banner = layout.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
		// Two disables are pending here, so the first enable leaves the banner hidden and only the
		// second shows it.
		ads.disableBanner();
		ads.enableBanner();
		assertEquals(View.GONE, banner.getVisibility());
		ads.enableBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The surplus enable is not saved up: one disable after it hides the banner again.
		ads.enableBanner();
		ads.disableBanner();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void noBannerOnAShortScreen() {
		// 700 px is 350 dp at density 2, too short for a banner, so nothing is added and the
		// disable is logged once.
		manager(700).loadAds();
		assertEquals(0, layout.getChildCount());
		assertEquals(1, events("ads_banner_disabled"));
	}

	@Test
	public void blockedClicksShowTheFallbackThatOpensTheCatalog() {
		// Two clicks one and two seconds old trip the per-minute limit, so loadAds adds the
		// fallback view instead of an AdView.
		storeClicks(1000, 2000);
		manager(1920).loadAds();
		assertEquals(1, events("adfd_click_min"));
		ViewGroup fallback = (ViewGroup) layout.getChildAt(0);
		assertEquals(View.VISIBLE, fallback.getChildAt(0).getVisibility());

		// Clicking the fallback starts an ACTION_VIEW intent for the catalog page and logs
		// adfd_clickmybanner.
		fallback.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://studio.example/catalog", intent.getDataString());
		assertEquals(1, events("adfd_clickmybanner"));
	}

	@Test
	public void bannerClickOverTheLimitGivesWayToTheFallback() {
		// One stored click plus the banner click below makes two within a minute. The new click is
		// saved, so capacity becomes 2, the banner is removed at once, and the fallback appears
		// only after the main looper has advanced by one second.
		storeClicks(1000);
		manager(1920).loadAds();
		View banner = layout.getChildAt(0);
		banner.performClick();
		assertEquals(1, events("ads_clicked"));
		assertEquals(2, stats.getInteger("capacity"));
		assertEquals(1, events("adfd_click_min"));
		assertEquals(0, layout.getChildCount());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, layout.getChildCount());
		assertFalse(layout.getChildAt(0) instanceof AdView);
	}

	@Test
	public void lifecycleReachesBannerAndStatistics() {
		AdManager ads = manager(1920);
		ads.loadAds();
		// Click statistics are written when the app pauses, not when ads load.
		assertFalse(stats.contains("id"));
		ads.onPause();
		assertTrue(stats.contains("id"));
		ads.onResume();
		ads.destroy();
		// The AdView entries show the request with the unit id and the 320x50 size, followed by
		// each forwarded lifecycle call in order.
		assertEquals(Arrays.asList("request " + BANNER_ID + " 320x50", "pause", "resume", "destroy"),
				logs("AdView"));
	}

	@Test
	public void configKeysGiveTheBannerIdAndNoInterstitial() {
		assertEquals(BANNER_ID, new ConfigKeys().getBannerUnitId());
		manager(1920).loadAds();
		// The config supplies no interstitial unit, so loading ads writes nothing under the
		// interstitial tag.
		assertEquals(0, logs("ADS_interstitial").size());
	}
}
