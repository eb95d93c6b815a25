/*
 * Serves the same small HTML page for every path from a loopback HTTP server and records each path
 * requested, so tests can tell which links the browser actually fetched. ColdStart brings the app
 * up through its launcher activity. One test follows a link from another app through a cold start
 * to a loaded tab. The other sends a run of intents to a browser already running, each through
 * deliver, and checks tab count, active tab, served paths and shown fragments. Steps in that test
 * depend on the tab state the earlier steps left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/**
 * Intents from other apps and from the system: the launcher takes them and hands them to the
 * browser activity, whose IntentRouter opens links, activates tabs and shows screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingIntentTest {
    private HttpServer server;
    private String base;
    /**
     * A concurrent set, since the server's thread adds paths while the test thread reads them.
     */
    private final Set<String> served = ConcurrentHashMap.newKeySet();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            served.add(exchange.getRequestURI().getPath());
            byte[] page = "<html><head><title>Linked</title></head><body>linked page</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The length is the byte count of the UTF-8 body, which the response header must
            // match.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        // Paired with ColdStart.end in stopServer.
        ColdStart.returningUser();
    }

    @After
    public void stopServer() {
        ColdStart.end();
        server.stop(0);
    }

    private static Intent link(String url, String fromPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Names the sending app; tests compare another app's link with one carrying the browser's
        // own package.
        intent.putExtra("com.android.browser.application_id", fromPackage);
        return intent;
    }

    /** The intent goes to the launcher, as Android sends it, and on to the running browser. */
    private static void deliver(ActivityController<? extends Activity> browser, Intent intent) throws Exception {
        // The launcher gets the intent as Android would send it. The activity it then starts
        // carries the forwarded intent, which reaches the running browser through newIntent before
        // the app runs for 300 ms.
        Activity launcher = ColdStart.launcher(intent).get();
        Intent forwarded = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        browser.newIntent(forwarded);
        AppLauncher.run(browser.get(), 300);
    }

    @Test
    public void linkFromAnotherAppOpensOnAColdStart() throws Exception {
        String url = base + "/article";
        Activity launcher = ColdStart.launcher(link(url, "com.example.mail")).get();
        ActivityController<? extends Activity> browser = ColdStart.next(launcher);
        ColdStart.untilStarted((BrowserActivity) browser.get());
        // Waits up to 2000 ms for the server to see the path; the tab's URL alone would not show
        // the page was fetched.
        ColdStart.runUntil(browser.get(), () -> served.contains("/article"), 2000);

        TabManager tabs = ((BrowserActivity) browser.get()).tabManager;
        assertEquals(url, tabs.getActiveTab().getUrl());
        assertTrue("the page was fetched", served.contains("/article"));
    }

    @Test
    public void intentsToTheRunningBrowser() throws Exception {
        ActivityController<? extends Activity> browser = ColdStart.next(
                ColdStart.launcher(ColdStart.launchIntent()).get());
        BrowserActivity activity = (BrowserActivity) browser.get();
        ColdStart.untilStarted(activity);
        TabManager tabs = activity.tabManager;
        Tab startPage = tabs.getActiveTab();
        String own = RuntimeEnvironment.getApplication().getPackageName();

        Intent notToOpen = link(base + "/kept-out", "com.example.mail");
        // With this extra the link must open nothing. The next intent's data is not a URL, so the
        // tab count stays 1 and the kept-out path never reaches the server.
        notToOpen.putExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", true);
        deliver(browser, notToOpen);
        deliver(browser, link("just some words", "com.example.mail"));
        assertEquals("neither opened anything", 1, tabs.getTabCount());
        assertFalse(served.contains("/kept-out"));

        deliver(browser, link(base + "/other", "com.example.mail"));
        assertEquals("another app's link gets a tab of its own", 2, tabs.getTabCount());
        Tab linked = tabs.getActiveTab();
        assertEquals(base + "/other", linked.getUrl());

        // A link sent under the browser's own package loads into the tab shown instead of a new
        // one, yet is still fetched.
        deliver(browser, link(base + "/own", own));
        assertEquals("the app's own link opens in the tab shown", 2, tabs.getTabCount());
        assertEquals(linked, tabs.getActiveTab());
        assertTrue(served.contains("/own"));

        Intent activate = new Intent("com.opera.android.action.ACTIVATE_TAB");
        // The tab to bring forward is named by its id.
        activate.putExtra("tabId", startPage.getId());
        deliver(browser, activate);
        assertEquals(startPage, tabs.getActiveTab());

        // No query extra is set, so the tab count must stay 2.
        deliver(browser, new Intent(Intent.ACTION_WEB_SEARCH));
        assertEquals("a search without a query opens nothing", 2, tabs.getTabCount());

        Intent showUi = new Intent("com.opera.android.action.SHOW_UI");
        // The screen is picked by this id extra, and the loop below looks for the night mode
        // dialog among the fragments.
        showUi.putExtra("com.opera.android.extra.SHOW_UI_ID", 10);
        deliver(browser, showUi);
        boolean shown = false;
        // ORs over every fragment, so any added NightModeDialogFragment counts wherever it sits in
        // the list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof NightModeDialogFragment && fragment.isAdded();
        }
        assertTrue("the night mode dialog is shown", shown);
    }
}
