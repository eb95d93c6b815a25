/*
 * Builds a bare Activity whose content is a FrameLayout with the main_grid id, attaches a ViewHost
 * to it, and creates a default-privacy tab whose page is a ScrollView2, with a RecordingTab as its
 * listener. A BrowsingFixture site serves the pages and counts requests, and the engine is started
 * before the page exists. Each test loads a URL, pumps the main looper through waitFor until the
 * tab reports it is no longer active, then checks the recorded calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WebViewPageTest.assertCallsInOrder;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A tab's page in the compressed-page engine (ScrollView2 in the engine's window): under the
 * native stand-in the engine loads the page itself, and its callbacks reach the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ObmlPageTest {
    private BrowsingFixture.Site site;
    private ScrollView2 page;
    private RecordingTab tab;

    @Before
    public void createPage() throws Exception {
        site = new BrowsingFixture.Site();
        BrowsingFixture.startEngine();
        // The engine's window in the activity's page area, as the browser activity attaches it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pageArea = new FrameLayout(activity);
        // With this id, the area stands where the browser activity's page area would be.
        pageArea.setId(R.id.main_grid);
        activity.setContentView(pageArea);
        ViewHost window = new ViewHost();
        window.attach(activity);
        page = (ScrollView2) window.createTab(PrivacyMode.Default);
        tab = new RecordingTab();
        page.setListener(tab);
    }

    @After
    public void stopSite() {
        // Stops the site started for each test.
        site.stop();
    }

    /**
     * Up to 100 rounds of idling plus a 20 ms sleep, about two seconds. It returns the condition's
     * final value rather than throwing, so the caller's assertTrue reports a timeout.
     */
    private boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void pageLoadsAndTheTabHearsItsUrlTitleProgressAndEnd() throws Exception {
        String url = site.url("/weather.html");
        page.showMessage(url, null, AnalyticsKeys.TYPED);
        // "active false" marks the end of loading, after which the recorded calls are taken.
        assertTrue(waitFor(() -> tab.calls.contains("active false")));
        List<String> calls = tab.take();
        assertEquals(1, site.count("/weather.html"));
        assertCallsInOrder(calls, "active true", "url " + url, "title Title of /weather.html",
                "active false", "commit " + url + " " + url + " Title of /weather.html");
        String end = null;
        for (String call : calls) {
            if (call.startsWith("progress ")) {
                end = call;
            }
        }
        // A progress call reads "progress done/total", for example "progress 512/512"; in the last
        // one both parts must be equal.
        String[] parts = end.substring("progress ".length()).split("/");
        assertEquals("the last progress is the whole page", parts[1], parts[0]);
    }

    @Test
    public void unreachableHostFailsThroughTheErrorCallback() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once leaves a local port with no listener,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closedPort + "/nothing.html";
        page.showMessage(url, null, AnalyticsKeys.TYPED);
        assertTrue(waitFor(() -> tab.calls.contains("active false")));
        List<String> calls = tab.take();
        assertTrue(calls.toString(), calls.contains("dialog ChoiceDialogFactory"));
        // The failure arrives as a ChoiceDialogFactory dialog whose message resource is read by
        // reflection.
        assertEquals("the dialog says the connection failed", R.string.connection_failed_message,
                (int) ReflectionHelpers.getField(tab.dialogs.get(0), "messageRes"));
        for (String call : calls) {
            assertTrue("nothing is committed: " + calls, !call.startsWith("commit") && !call.startsWith("title"));
        }
    }
}
