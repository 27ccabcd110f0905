/*
 * Robolectric tests for CacheRequest and two callbacks around it. Results are checked through the
 * listener's completion and through Robolectric's captured log for qf0.TAG. Each test starts from
 * one request for a fixed URL with an lg0 listener, and a 200 response with body hello and ETag
 * v1.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.lg0;
import com.google.android.gms.internal.ads.qf0;
import com.google.android.gms.internal.ads.ra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class CacheRequestTest {
    private final lg0 listener = new lg0();
    private final CacheRequest request = new CacheRequest("https://example.test/a", null, listener);
    private final ra response = new ra(200, "hello".getBytes(), Map.of("ETag", "v1"));

    private String log() {
        // ShadowLog keeps every message for the tag, so each check sees all logging done so far in
        // the test.
        return ShadowLog.getLogsForTag(qf0.TAG).toString();
    }

    @Test
    public void deliverRecordsResponseThenHandsItToListener() {
        // With qf0.j(true) set, the test expects the request line, the status and the body in the
        // log.
        qf0.j(true);
        request.w(response);
        assertSame(response, listener.getNow(null));
        assertTrue(log().contains("request GET https://example.test/a"));
        assertTrue(log().contains("response 200"));
        assertTrue(log().contains("body hello"));
    }

    @Test
    public void bodyIsLoggedOnlyWhenEnabledAndPresent() {
        qf0.j(false);
        // The first call runs after qf0.j(false) and the second has a null body; neither may add a
        // body line.
        request.w(response);
        qf0.j(true);
        request.w(new ra(204, null, Map.of()));
        assertFalse(log().contains("body"));
    }

    @Test
    public void nonResponseThrowsBeforeListenerAndResponsesParse() {
        // A non-response argument must fail with ClassCastException before the listener completes.
        assertThrows(ClassCastException.class, () -> request.w("not a response"));
        assertFalse(listener.isDone());
        // Parsing keeps the same response object and reads the ETag header from it.
        assertSame(response, request.n(response).a);
        assertEquals("v1", request.n(response).b.etag);
    }

    @Test
    public void forwarderPassesErrorsAndListenerPassesResponses() {
        eb error = new eb("timeout");
        // An error passed to the forwarder completes the listener exceptionally, so get wraps it
        // in an ExecutionException.
        new ResponseForwarder(listener).a(error);
        assertSame(error, assertThrows(ExecutionException.class, listener::get).getCause());
        ResponseListener responses = new ResponseListener(new CallbackOwner());
        // A ResponseListener is completed with the very response it receives.
        responses.a(response);
        assertSame(response, responses.getNow(null));
    }
}
