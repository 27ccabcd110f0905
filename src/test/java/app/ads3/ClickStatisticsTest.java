/*
 * Tests ClickStatistics against the libGDX preferences named Statistics_t. Recording a click saves
 * the list of timestamps, their count under capacity and an id that stays the same across
 * instances. load drops entries that are too old. getSnapshot counts the remaining clicks in
 * minute, hour, day and month windows, compares the counts with thresholds, and notes whether a
 * click came without a recorded impression.
 */
package app.ads3;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickStatisticsTest {
	private static final long MINUTE = 60 * 1000, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
	private Preferences prefs;

	@Before
	public void setUp() {
		Gdx.app = Robolectric.buildActivity(AndroidApplication.class).create().get();
		prefs = Gdx.app.getPreferences("Statistics_t");
	}

	@Test
	public void recordClickSavesAndLoadKeepsTimestampsAndId() {
		ClickStatistics first = new ClickStatistics("t");
		first.load();
		first.recordClick();
		long id = prefs.getLong("id");
		// The first saved click assigns an id of at least 100; a second instance loading the same
		// file keeps that id.
		assertTrue(id >= 100);

		ClickStatistics second = new ClickStatistics("t");
		second.load();
		second.recordClick();
		assertEquals(id, prefs.getLong("id"));
		assertEquals(2, prefs.getInteger("capacity"));
		// Both clicks are seconds old, so they fall inside all four windows, which gives 2_2_2_2.
		assertEquals("2_2_2_2", second.getSnapshot().mask);
	}

	@Test
	public void loadPrunesOldEntriesAndSnapshotBucketsTheRest() {
		long now = System.currentTimeMillis();
		// the 31-day entry, stored last, is pruned on load
		long[] ages = {10 * DAY, 2 * HOUR, 30 * MINUTE, 30 * 1000, 31 * DAY};
		for (int i = 0; i < ages.length; i++) prefs.putLong("timestamp" + i, now - ages[i]);
		prefs.putInteger("capacity", ages.length).flush();

		ClickStatistics stats = new ClickStatistics("t");
		stats.load();
		ClickStatistics.StatsSnapshot snapshot = stats.getSnapshot();
		// Ages of 30 s, 30 min, 2 h and 10 days fill the windows cumulatively: one within a
		// minute, two within an hour, three within a day and four within the month.
		assertEquals("1_2_3_4", snapshot.mask);
		assertEquals("ok", snapshot.action);
		// twoClickTime is the gap between the two newest clicks: 30 minutes minus 30 seconds.
		assertEquals(30 * MINUTE - 30 * 1000, snapshot.twoClickTime);
		assertFalse(snapshot.noImpression);
		assertEquals(-1, snapshot.impressionTime);

		// Each row lowers one limit (minute, hour, day, month) to exactly the count found in that
		// window. The action then names that window, so a count equal to its threshold trips it;
		// for example, {1, 5, 7, 50} trips the minute limit with one click.
		int[][] thresholds = {{1, 5, 7, 50}, {2, 2, 7, 50}, {2, 5, 3, 50}, {2, 5, 7, 4}};
		String[] actions = {"adfd_click_min", "adfd_click_hour", "adfd_click_day", "adfd_click_month"};
		for (int i = 0; i < actions.length; i++) {
			stats.thresholds = thresholds[i];
			assertEquals(actions[i], stats.getSnapshot().action);
		}
	}

	@Test
	public void clickWithoutImpressionIsFlaggedAndTimed() {
		ClickStatistics stats = new ClickStatistics("t");
		stats.recordClick();
		// A click with no impression recorded before it sets noImpression and leaves
		// impressionTime at -1; after recordImpression, the time is measured.
		assertTrue(stats.getSnapshot().noImpression);
		assertEquals(-1, stats.getSnapshot().impressionTime);

		stats.recordImpression();
		stats.recordClick();
		ClickStatistics.StatsSnapshot snapshot = stats.getSnapshot();
		assertFalse(snapshot.noImpression);
		assertTrue(snapshot.impressionTime >= 0);
	}
}
