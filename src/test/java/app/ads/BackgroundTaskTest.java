/*
 * Checks two background tasks under Robolectric: DebugLoggingTask's result is read back through
 * qf0.k(), and UrlLoadTask must fetch its URL with the app's user agent. The URL test runs a local
 * JDK HttpServer that records the path and User-Agent header of the request it receives.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.internal.ads.qf0;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import identifier.AdIdClient;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<String> seen = new AtomicReference<>();

    @Test
    public void submitRunsOffMainThreadAndDebugLoggingPassesWhetherAdIdIsFake() throws Exception {
        // The ad id read throws on the main thread, so true shows submit ran the task elsewhere.
        context.getSharedPreferences(AdIdClient.PREFS, 0).edit()
                .putBoolean(AdIdClient.KEY_FAKE_FOR_DEBUG_LOGGING, true).commit();
        // get with a timeout waits for the task and rethrows its failure, so a hang or an
        // exception fails the test.
        new DebugLoggingTask(context).submit().get(5, TimeUnit.SECONDS);
        assertTrue(qf0.k());
        // A failed read counts as not fake.
        new DebugLoggingTask(context).run();
        assertFalse(qf0.k());
    }

    @Test
    public void urlLoadTaskLoadsItsUrl() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            // Status 204 with length -1 sends no body, so the exchange completes at once.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/ping?x=1";
        // Waiting on the future before stopping the server makes sure the handler has recorded the
        // request.
        new UrlLoadTask(context, "debug", url).submit().get(10, TimeUnit.SECONDS);
        server.stop(0);
        // The expected header matches the format Util.resolve builds: package name, then the mode
        // in parentheses.
        assertEquals("/ping?x=1 " + context.getPackageName() + " (debug)", seen.get());
    }
}
