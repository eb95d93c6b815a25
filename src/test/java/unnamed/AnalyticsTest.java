/*
 * Checks usage statistics with a loopback HTTP server, which the app is pointed at through the
 * analytics_collect_url setting. Each POST to /collect is decoded from form encoding into a map
 * and queued. nextHitWith polls that queue for a hit holding a given value until a deadline
 * passes. The other two tests read the device-side usage counters in the analytics preferences,
 * and the custom attributes of the marketing SDK's current user, which are reached by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.appboy.Appboy;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.AppLauncher;

/**
 * Usage statistics: the hits the app posts to the statistics server, the user's opt-out, and the
 * usage counters kept on the device.
 */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    /**
     * Filled by the server's handler and read by the test; a blocking queue lets the test wait for
     * the next hit with a timeout.
     */
    private final BlockingQueue<Map<String, String>> hits = new LinkedBlockingQueue<>();
    private HttpServer server;

    /** A statistics server on loopback that keeps the form-encoded hits posted to it. */
    private String startServer() throws Exception {
        // Port 0 lets the system pick a free port; the returned URL reads the actual port back
        // from the bound address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/collect", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the whole body in 4096-byte chunks until read reports the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            Map<String, String> hit = new HashMap<>();
            // Splits a body such as ec=App+Events&ea=Install into pairs and decodes each side. A
            // split limit of 2 keeps any further "=" inside the value, and a key without "=" maps
            // to the empty string.
            for (String pair : body.toString("UTF-8").split("&")) {
                String[] parts = pair.split("=", 2);
                hit.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
            hits.add(hit);
            // A 204 with length -1 answers with no body, and closing the exchange ends the request
            // for the client.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/collect";
    }

    @After
    public void stopServer() {
        // Only tests that called startServer have a server to stop.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The next hit whose values include the text, or null when none comes within the time. */
    private Map<String, String> nextHitWith(String text, long seconds) throws InterruptedException {
        // The deadline is fixed once, and each poll waits only for the time left, so non-matching
        // hits don't extend the wait. For example, with 10 s and a non-matching hit after 4 s, the
        // next poll waits at most 6 s.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        for (long left; (left = end - System.nanoTime()) > 0; ) {
            Map<String, String> hit = hits.poll(left, TimeUnit.NANOSECONDS);
            if (hit != null && hit.values().contains(text)) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void aNewInstallIsReportedAndNoHitLeavesAfterTheUserOptsOut() throws Exception {
        // Set before start, so the install hit goes to this server.
        AppSettings.getSettings().putString("analytics_collect_url", startServer());
        BrowserActivity main = app.start();

        Map<String, String> install = nextHitWith("Install", 10);
        assertNotNull("the install event", install);
        assertTrue(install.toString(), install.containsValue("App Events"));

        // The user switches usage statistics off in the settings.
        AppSettings.getSettings().putInt2("ga_usage_statistics", GaUsageMode.DISABLED - 1);
        AppLauncher.run(main, 300);
        // Hits sent before the opt-out are dropped, so only later ones are checked.
        hits.clear();
        // The version change and the flush give the app an occasion to send an App Events hit;
        // none must arrive within 3 s.
        VersionChangedEvent again = new VersionChangedEvent(false, 1, "18.0.2254.106542");
        EventBus.dispatchEvent(again);
        AppLauncher.run(main, 300);
        Dispatcher.getInstance().flush();
        assertNull(nextHitWith("App Events", 3));
    }

    @Test
    public void speedDialsTheUserAddsAndRemovesAreCounted() throws Exception {
        BrowserActivity main = app.start();
        SharedPreferences counters = AppServices.getPreferences(PrefKey.ANALYTICS);
        assertTrue("counted once the pushed content is in", counters.contains("data_usage_FAVORITE_COUNT"));
        // The -1 defaults make a missing key show up as a mismatch rather than as a silent zero.
        int favorites = counters.getInt("data_usage_FAVORITE_COUNT", -1);
        int users = counters.getInt("data_usage_USER_FAVORITE_COUNT", -1);

        // The user adds a speed dial with the "+" tile: it counts as the user's, not as a pushed one.
        BrowsingFixture.declineThemeChooser(main);
        SpeedDialTest.addWithThePlusTile(main, "http://example.com/");
        AppLauncher.run(main, 500);
        Finger.photo("speed_dial_counted");
        // The tile the user added raises the total and the user count by one each, while the
        // pushed count stays 0.
        assertEquals(favorites + 1, counters.getInt("data_usage_FAVORITE_COUNT", -1));
        assertEquals(users + 1, counters.getInt("data_usage_USER_FAVORITE_COUNT", -1));
        assertEquals(0, counters.getInt("data_usage_PUSHED_FAVORITE_COUNT", -1));

        FavoriteFolder speedDial = AppServices.getFavoritesManager().getLocalRoot();
        ThumbnailItem added = null;
        // Finds the added tile by its address; if several matched, the last one wins.
        for (int i = 0; i < speedDial.getChildCount(); i++) {
            if ("http://example.com/".equals(speedDial.getChild(i).getUrl())) {
                added = speedDial.getChild(i);
            }
        }
        AppServices.getFavoritesManager().removeItem(added);
        AppLauncher.run(main, 300);
        // Removing the tile brings the total back to its starting value.
        assertEquals(favorites, counters.getInt("data_usage_FAVORITE_COUNT", -1));
    }

    @Test
    public void theDataSavedIsReportedAsUncompressedLessCompressedBytes() throws Exception {
        BrowserActivity main = app.start();
        // The proxy reports 2 MB fetched as 0.5 MB; the minute's usage report takes it up.
        new CompressionStatsTask(524_288, 2_097_152, 0, 0).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Turning statistics off sends what is recorded to the marketing service first.
        AppSettings.getSettings().putInt2("ga_usage_statistics", GaUsageMode.DISABLED - 1);
        AppLauncher.run(main, 300);
        // Read with ReflectionHelpers from the user object's customAttributes field.
        Map<String, Object> attributes = ReflectionHelpers.getField(Appboy.getInstance(main).getCurrentUser(),
                "customAttributes");
        assertEquals(1.5f, attributes.get("Saved data"));
    }
}
