/*
 * Drives the app's network monitor through Robolectric: the shadowed ConnectivityManager is given
 * an active network, the connectivity broadcast is sent, and the main looper is idled, then the
 * monitor's listener and the event bus are checked. Each setup starts a loopback HttpServer whose
 * status and Location header the test sets per step. It also installs a default ProxySelector that
 * routes only the connectivitycheck.android.com host through that server, so the probe stays on
 * the machine. Every request the server receives is queued in probes, which probe() polls after
 * advancing the main looper's clock. The Seen subscriber collects bus events, and teardown
 * restores the JVM's selector.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Network state monitoring: Android's connectivity broadcast reaches the app's network monitor,
 * which tells its listeners; on Wi-Fi the captive-portal check probes the generate_204 URL, here
 * answered by a loopback server that stands in for the network through the JVM's proxy selector.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitoringTest {
    /** What the bus carried: the portal login page to open, and the portal being cleared. */
    public static final class Seen {
        /**
         * A blocking queue lets the test wait for an event with a timeout, so an event that
         * arrives shortly after its dispatch is still caught.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onCheck(PendingCheck event) {
            events.add(event);
        }

        @Subscribe
        public void onCleared(PortalClearedEvent event) {
            events.add(event);
        }
    }

    private HttpServer server;
    private ProxySelector systemSelector;
    /**
     * Written on the server's threads and read on the test thread. Each entry is the request URI
     * as the server saw it, which for a proxied request is the absolute URL, as the assertion on
     * the probe expects.
     */
    private final BlockingQueue<String> probes = new LinkedBlockingQueue<>();
    /**
     * Both fields are volatile because the server's handler reads them on its own threads while
     * the test thread changes them between steps.
     */
    private volatile int probeStatus;
    private volatile String probeLocation;
    private final Seen seen = new Seen();

    @Before
    public void startNetwork() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress() for the proxy; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            probes.add(exchange.getRequestURI().toString());
            // A null location sends no Location header, which is how a plain 204 answer is given.
            if (probeLocation != null) {
                exchange.getResponseHeaders().add("Location", probeLocation);
            }
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(probeStatus, -1);
            exchange.close();
        });
        server.start();
        // Kept so teardown can put the JVM-wide selector back; otherwise the routing would outlive
        // this test.
        systemSelector = ProxySelector.getDefault();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the probe host goes through the loopback server; every other URI connects
                // directly, so unrelated requests never get the probe's status.
                return "connectivitycheck.android.com".equals(uri.getHost())
                        ? Collections.singletonList(proxy) : Collections.singletonList(Proxy.NO_PROXY);
            }

            // Failures are ignored; a probe that cannot reach the server then simply leaves probes
            // empty.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // Registered before any step, so no event posted during connect() is missed.
        EventBus.register(seen);
    }

    @After
    public void stopNetwork() {
        // Unregistered first, so this test's subscriber cannot collect events from the next one.
        EventBus.unregister(seen);
        ProxySelector.setDefault(systemSelector);
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static void connect(int type) {
        // A connected, available network of the given type with subtype 0 is made the active one
        // before the broadcast, so anything handling the broadcast finds it when it asks the
        // manager.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(AppServices.getConnectivityManager()).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast and runs what it posts, so the listener
        // has been told by the time connect returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the probe's one-second delay pass, then waits for its answer to reach the main thread. */
    private String probe() throws InterruptedException {
        // The server then has up to ten seconds to record the request. poll returns null if none
        // came, which is how the mobile case shows that no probe went out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String request = probes.poll(10, TimeUnit.SECONDS);
        // About two seconds of 20 ms sleeps with the looper idled after each. The probe's answer
        // is produced off the main thread, so a single idle could run before its result has been
        // posted.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void wifiBehindAPortalOpensItsLoginPageAndANormalAnswerClearsIt() throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals; it
        // holds the last state the listener heard.
        NetworkState[] told = new NetworkState[1];
        AppServices.getNetworkMonitor().addListener(state -> told[0] = state);

        // A portal redirects the probe to its login page, naming the probe URL as the way back.
        probeStatus = 302;
        // The expected login page below keeps x=1 but drops the next parameter, whose value is the
        // encoded probe URL.
        probeLocation = "http://portal.test/login?next=http%3A%2F%2Fconnectivitycheck.android.com%2Fgenerate_204&x=1";
        connect(ConnectivityManager.TYPE_WIFI);
        assertTrue("listeners hear of the Wi-Fi", told[0] != null && told[0].isConnectedWifi());
        assertEquals("the probe went out", "http://connectivitycheck.android.com/generate_204", probe());
        // The activity's start opens the login page that was waiting.
        EventBus.dispatchEvent(new ActivityLaunchInfo(false, new Intent(), Robolectric.buildActivity(Activity.class).get()));
        // Waits up to a second; poll gives null on timeout, and String.valueOf in the message
        // shows what, if anything, arrived instead.
        Object check = seen.events.poll(1, TimeUnit.SECONDS);
        assertTrue(String.valueOf(check), check instanceof PendingCheck);
        assertEquals("http://portal.test/login?x=1", ((PendingCheck) check).url);

        // Once logged in, the next probe gets its 204 and the portal is cleared.
        probeStatus = 204;
        probeLocation = null;
        // Reconnecting Wi-Fi starts a new probe; the check is made on the bus event rather than on
        // the request.
        connect(ConnectivityManager.TYPE_WIFI);
        probe();
        assertTrue(seen.events.poll(1, TimeUnit.SECONDS) instanceof PortalClearedEvent);

        // Mobile data is not probed.
        connect(ConnectivityManager.TYPE_MOBILE);
        assertTrue(told[0].isConnectedMobile());
        // No request reached the loopback server within the wait, so probe() returns null.
        assertNull(probe());
    }

    @Test
    public void refreshTargetsOfPortalPages() {
        // A Refresh header value yields the part after URL=; text without that part yields null.
        assertEquals("/login", ConnectivityChecker.extractRefreshUrl("0; URL=/login"));
        assertNull(ConnectivityChecker.extractRefreshUrl("soon"));
        // Upper-case tag and attribute names are matched too; a meta tag using name= instead of
        // http-equiv gives null.
        assertEquals("http://portal.test/a", ConnectivityChecker.extractMetaRefreshUrl(
                "<meta charset=\"utf-8\"><META HTTP-EQUIV=\"Refresh\" CONTENT=\"3;url=http://portal.test/a\">"));
        assertNull(ConnectivityChecker.extractMetaRefreshUrl("<meta name=\"refresh\" content=\"3;url=/b\">"));
        String probe = "http://connectivitycheck.android.com/generate_204";
        // The parameter whose value is the probe URL is removed along with its separator, leaving
        // b=2; a URL that does not contain the probe gives null.
        assertEquals("http://p.test/?b=2", ConnectivityChecker.stripProbeUrl("http://p.test/?u=" + probe + "&b=2",
                probe, ConnectivityChecker.CAPTIVE_CHECK_URL));
        assertNull(ConnectivityChecker.stripProbeUrl("http://p.test/?u=other", probe, ConnectivityChecker.CAPTIVE_CHECK_URL));
    }
}
