/*
 * Tests that AdLoader.load checks its arguments, refuses calls made off the main thread, and picks
 * the thread that runs the failure callback from two shared-preference flags. It also tests that
 * LoadRunnable records an IllegalStateException instead of throwing it. All tests share one
 * callback: it asserts error code 3, records its calling thread and counts down a latch of two.
 * The latch lets the executor-path test wait for the callback that runs on another thread.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.internal.ads.q80;
import com.google.android.gms.internal.ads.sr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.ads.AdError;
import app.adsapi.AdRequestData;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdRequestData request = new AdRequestData();
    /**
     * Starts at two because loadsInlineUnlessBothFlagsAreOnThenOnExecutor causes two failures. The
     * first counts down at once on the test thread, so await returns true only after the second,
     * asynchronous callback has also run.
     */
    private final CountDownLatch done = new CountDownLatch(2);
    /**
     * Volatile because on the executor path the callback writes it from another thread, and the
     * test thread reads it afterwards.
     */
    private volatile Thread calledOn;
    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onAdFailedToLoad(AdError error) {
            assertEquals(3, error.code);
            calledOn = Thread.currentThread();
            done.countDown();
        }
    };

    /**
     * commit writes synchronously, so AdLoader.load sees both flags when it runs on the next line.
     */
    private void load(boolean background, boolean executor) {
        context.getSharedPreferences(sr.PREFS, 0).edit()
                .putBoolean("load_interstitial_in_background", background)
                .putBoolean("interstitial_load_on_executor", executor).commit();
        AdLoader.load(context, "unit", request, callback);
    }

    private static void assertNpe(String message, Runnable call) {
        assertEquals(message, assertThrows(NullPointerException.class, call::run).getMessage());
    }

    @Test
    public void nullArgumentsAndOtherThreadsThrowBeforeLoading() throws Exception {
        assertNpe("Context cannot be null.", () -> AdLoader.load(null, "unit", request, callback));
        assertNpe("AdUnitId cannot be null.", () -> AdLoader.load(context, null, request, callback));
        assertNpe("AdRequest cannot be null.", () -> AdLoader.load(context, "unit", null, callback));
        assertNpe("LoadCallback cannot be null.", () -> AdLoader.load(context, "unit", request, null));
        // FutureTask catches whatever load throws on the new thread, and get rethrows it wrapped
        // in an ExecutionException; the main-thread message is in that exception's cause.
        FutureTask<Void> off = new FutureTask<>(() -> load(true, true), null);
        new Thread(off).start();
        assertEquals("#008 Must be called on the main UI thread.",
                assertThrows(ExecutionException.class, off::get).getCause().getMessage());
        // None of the rejected calls reached the callback.
        assertNull(calledOn);
    }

    @Test
    public void loadsInlineUnlessBothFlagsAreOnThenOnExecutor() throws Exception {
        // Only one of the two flags is on, so the failure is reported synchronously on the calling
        // thread.
        load(false, true);
        assertSame(Thread.currentThread(), calledOn);
        // With both flags on, the callback runs elsewhere; the await below is what makes calledOn
        // hold that other thread.
        load(true, true);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), calledOn);
    }

    @Test
    public void loadRunnableReportsIllegalStateInsteadOfThrowing() {
        q80 reporter = q80.c(context);
        // Given an empty unit id, run must not throw; the test checks the last error and source
        // recorded by the reporter obtained above.
        new LoadRunnable(context, "", request, callback).run();
        int last = reporter.errors.size() - 1;
        assertTrue(reporter.errors.get(last) instanceof IllegalStateException);
        assertEquals("InterstitialAd.load", reporter.sources.get(last));
    }
}
