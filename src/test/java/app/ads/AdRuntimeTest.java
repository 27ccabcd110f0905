/*
 * Robolectric tests for the ad runtime's glue code. They check how AdErrorParcel picks its message
 * and code and round-trips through a Parcel. They also check how AdMobHandler treats failures in
 * handleMessage versus dispatchMessage, and that initialization and consent broadcasts always
 * initialize under the name admob. The initializer subclass records every sdk name it receives,
 * and assertLastReport checks the newest entries of the reporter's errors and sources lists.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.google.android.gms.internal.ads.q80;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRuntimeTest {
    private final AdMobHandler handler = new AdMobHandler(Looper.getMainLooper());
    private final q80 reporter = q80.c(null);
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> names = new ArrayList<>();
    private final AdInitializer initializer = new AdInitializer() {
        @Override
        public void initialize(Context context, String sdkName) {
            super.initialize(context, sdkName);
            names.add(sdkName);
        }
    };

    /**
     * Builds a Runnable that throws the given instance, so the tests can check that exactly that
     * object is reported or rethrown.
     */
    private static Runnable failing(RuntimeException failure) {
        return () -> {
            throw failure;
        };
    }

    private void assertLastReport(Throwable failure, String source) {
        // Compares by identity and reads only the last entries, so reports from earlier steps or
        // tests do not matter.
        assertSame(failure, reporter.errors.get(reporter.errors.size() - 1));
        assertEquals(source, reporter.sources.get(reporter.sources.size() - 1));
    }

    @Test
    public void errorParcelKeepsOwnMessageUnlessEmptyAndTakesCodeFromErrorInfo() {
        // An IllegalArgumentException maps to code 1 and keeps its own message.
        AdError error = AdErrorParcel.fromThrowable(new IllegalArgumentException("bad unit")).toAdError();
        assertEquals("bad unit", error.message);
        assertEquals(1, error.code);
        // An empty message falls back to the exception type's default text, as does an exception
        // with no message at all.
        assertEquals("Invalid request.", AdErrorParcel.fromThrowable(new IllegalArgumentException("")).message);
        assertEquals("Internal error.", AdErrorParcel.fromThrowable(new IllegalStateException()).message);
        // A null message passed to the constructor becomes an empty string, not a default text.
        assertEquals("", new AdErrorParcel(null, 3).message);
    }

    @Test
    public void errorParcelRoundTripStopsAtItsOwnEnd() {
        Parcel parcel = Parcel.obtain();
        new AdErrorParcel("no fill", 3).writeToParcel(parcel, 0);
        // An int written after the parcel shows that reading stops at the parcel's own recorded
        // end.
        parcel.writeInt(77);
        parcel.setDataPosition(0);
        AdErrorParcel back = AdErrorParcel.CREATOR.createFromParcel(parcel);
        assertEquals("no fill", back.message);
        assertEquals(3, back.code);
        assertEquals(77, parcel.readInt());
    }

    @Test
    public void handleMessageReportsAndSwallowsExceptionsButNotErrors() {
        RuntimeException boom = new RuntimeException("boom");
        // A message whose obj is the work runs it in handleMessage.
        handler.handleMessage(Message.obtain(handler, 0, failing(boom)));
        // The exception is reported under the handler's source name and not rethrown.
        assertLastReport(boom, "AdMobHandler.handleMessage");
        // Errors are not swallowed: the same AssertionError must escape handleMessage.
        AssertionError error = new AssertionError("fatal");
        assertSame(error, assertThrows(AssertionError.class,
                () -> handler.handleMessage(Message.obtain(handler, 0, (Runnable) () -> {
                    throw error;
                }))));
    }

    @Test
    public void dispatchReportsAndRethrows() {
        IllegalStateException boom = new IllegalStateException("dispatch");
        // A message callback runs in dispatch itself, outside handleMessage.
        assertSame(boom, assertThrows(IllegalStateException.class,
                () -> handler.dispatchMessage(Message.obtain(handler, failing(boom)))));
        // A failure during dispatch is reported under a different source name before it is
        // rethrown.
        assertLastReport(boom, "ReceiverOwner.reportError");
    }

    @Test
    public void initTaskUsesAdmobAndConsentReceiverRefreshesOnAnyBroadcast() {
        // Given a name other than admob, the init task still initializes under admob.
        new AdInitTask(initializer, context, "other").run();
        ConsentReceiver receiver = new ConsentReceiver(new ReceiverRegistry(), new ReceiverState());
        // Both an arbitrary action and an intent with no action trigger initialization, each
        // adding one entry.
        receiver.onReceive(context, new Intent("any.action"));
        receiver.onReceive(context, new Intent());
        // Three entries: one from the task and one for each broadcast.
        assertEquals(List.of("admob", "admob", "admob"), names);
    }
}
