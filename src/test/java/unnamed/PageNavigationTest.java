/*
 * Tests that drive a BrowserActivity against a local test site and check navigation through tab
 * state and the site's request counts. Each test loads pages by typing into the URL field, then
 * works the back, forward, right URL-bar, home and bottom-bar buttons or feeds touch events, and
 * waits by polling rather than sleeping. The site is recreated for every test, so its request
 * counts start from zero each time. The first test runs with data savings on, while the WebView
 * tests switch compression off so that pages load in a WebView tab.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.BrowsingFixture.activeTab;
import static unnamed.BrowsingFixture.runUntil;
import static unnamed.BrowsingFixture.submitInUrlField;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.OmniBar;
import com.opera.android.custom_views.ProgressBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** Moving through a tab's pages: back, forward, reload, stop, home and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageNavigationTest {
    private HttpServer pushedContent;
    private BrowsingFixture.Site site;

    @Before
    public void startServers() throws Exception {
        // Data savings is set before any browser starts; the WebView tests later override it by
        // setting the compression mode directly.
        BrowsingFixture.dataSavingsOn();
        pushedContent = AppLauncher.startPushedContentServer();
        site = new BrowsingFixture.Site();
    }

    @After
    public void stopServers() {
        BrowsingFixture.finish();
        // A delay of 0 closes the pushed-content server at once, without waiting for open
        // exchanges.
        pushedContent.stop(0);
        site.stop();
    }

    /**
     * Polls for up to 5000 ms until the active tab shows the given title and has finished loading.
     * The active tab is read again on each poll, so a tab that is swapped in during a load is
     * still seen.
     */
    private static boolean shows(BrowserActivity browser, String title) throws InterruptedException {
        return runUntil(browser, () -> title.equals(activeTab(browser).getTitle())
                && !activeTab(browser).isLoading(), 5000);
    }

    @Test
    public void backForwardReloadStopHomeAndPullToRefresh() throws Exception {
        BrowserActivity browser = BrowsingFixture.startBrowser();
        submitInUrlField(browser, site.url("/one.html"));
        assertTrue(shows(browser, "Title of /one.html"));
        submitInUrlField(browser, site.url("/two.html"));
        assertTrue(shows(browser, "Title of /two.html"));
        Tab tab = activeTab(browser);
        assertTrue(tab.canGoBack());
        assertFalse(tab.canGoForward());

        browser.findViewById(R.id.back).performClick();
        assertTrue("back shows the first page again", shows(browser, "Title of /one.html"));
        assertEquals(site.url("/one.html"), tab.getUrl());
        assertTrue(tab.canGoForward());
        browser.findViewById(R.id.forward).performClick();
        assertTrue("forward shows the second page again", shows(browser, "Title of /two.html"));
        assertEquals(site.url("/two.html"), tab.getUrl());

        // The URL bar's right button reloads a page that has loaded...
        OmniBar bar = (OmniBar) browser.searchBar;
        View rightButton = browser.findViewById(R.id.omnibar_clear_button);
        // ACTIVE is the mode in which the right button reloads; the count is taken first so the
        // wait below can look for exactly one more request.
        assertEquals(RightButtonMode.ACTIVE, bar.rightButtonMode);
        int loads = site.count("/two.html");
        rightButton.performClick();
        assertTrue("the reload button fetches the page again",
                runUntil(browser, () -> site.count("/two.html") == loads + 1, 5000));
        assertTrue(shows(browser, "Title of /two.html"));

        // ...and stops one that is loading, which then never shows.
        site.delay("/slow.html", 1500);
        submitInUrlField(browser, site.url("/slow.html"));
        // Waiting until the server has received the request makes sure the load is in flight
        // before it is stopped.
        assertTrue(runUntil(browser, () -> site.count("/slow.html") == 1, 5000));
        AppLauncher.run(browser, 100);
        assertTrue(tab.isLoading());
        // While the page loads the right button is INACTIVE, and in that mode the same click stops
        // the load.
        assertEquals(RightButtonMode.INACTIVE, bar.rightButtonMode);
        rightButton.performClick();
        assertTrue(runUntil(browser, () -> !activeTab(browser).isLoading(), 1000));
        // Running 2000 ms, longer than the 1500 ms delay, gives a late response time to arrive;
        // the tab still showing /two.html confirms the stop held.
        AppLauncher.run(browser, 2000);
        assertEquals(site.url("/two.html"), tab.getUrl());
        assertEquals("Title of /two.html", tab.getTitle());

        // The speed dial button goes home, to the start page; back returns from there.
        browser.actionBar.findViewById(R.id.ctx_bar_tab_switcher_button).performClick();
        // The home button is expected to lead to the start page at this internal URL.
        assertTrue(runUntil(browser, () -> "operaui://startpage".equals(tab.getUrl()) && !tab.isLoading(), 5000));
        browser.findViewById(R.id.back).performClick();
        assertTrue(shows(browser, "Title of /two.html"));

        // A pull down from the top of the page, past the spinner's full length, reloads it.
        View page = ((ViewHost) ((BrowserTabController) tab).getController().getHeader()).container;
        int before = site.count("/two.html");
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 100, moves in 40 px steps from 140 to 900 (20 moves, each
        // timestamped t plus y), then lifts at 900. That is 800 px of travel, meant to go past the
        // spinner's full length.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue("pulling the page down reloads it",
                runUntil(browser, () -> site.count("/two.html") == before + 1, 5000));
    }

    /** Starts the browser with pages in the WebView and shows /one.html there. */
    private BrowserActivity webViewShowingPageOne() throws Exception {
        // Compression is set to off before the browser starts, so the tab it opens uses the
        // WebView.
        AppSettings.getSettings().setCompressionMode(CompressionMode.NO_COMPRESSION);
        BrowserActivity browser = BrowsingFixture.startBrowser();
        BrowsingFixture.declineThemeChooser(browser);
        submitInUrlField(browser, site.url("/one.html"));
        assertTrue(shows(browser, "Title of /one.html"));
        return browser;
    }

    /** In the WebView: a loaded page offers Reload, and Back and Next move between two pages. */
    @Test
    public void webViewPageReloadsAndGoesBackAndForward() throws Exception {
        BrowserActivity browser = webViewShowingPageOne();
        assertTrue(((BrowserTabController) activeTab(browser)).getController() instanceof WebViewTab);
        submitInUrlField(browser, site.url("/two.html"));
        assertTrue(shows(browser, "Title of /two.html"));
        // The 300 ms pause lets the URL bar update its button mode after the load.
        AppLauncher.run(browser, 300);
        assertEquals("the right button offers Reload", RightButtonMode.ACTIVE, ((OmniBar) browser.searchBar).rightButtonMode);
        Finger.photo("webview-page-loaded");
        Finger.tap(browser.findViewById(R.id.omnibar_clear_button));
        // The site is new for this test, so 2 means the first load of /two.html plus the reload.
        assertTrue("Reload fetches the page again", runUntil(browser, () -> site.count("/two.html") == 2, 5000));
        assertTrue(shows(browser, "Title of /two.html"));

        Finger.tap(browser.findViewById(R.id.bottom_bar_first_button));
        assertTrue("Back shows the first page again", shows(browser, "Title of /one.html"));
        assertEquals(site.url("/one.html"), activeTab(browser).getUrl());
        AppLauncher.run(browser, 300);
        Finger.tap(browser.findViewById(R.id.bottom_bar_second_button));
        assertTrue("Next shows the second page again", shows(browser, "Title of /two.html"));
        assertEquals(site.url("/two.html"), activeTab(browser).getUrl());

        // A pull down from the top of the page reloads it.
        View page = ((WebViewTab) ((BrowserTabController) activeTab(browser)).getController()).webView;
        int loads = site.count("/two.html");
        // Drags from 45% to 90% of the page height at mid-width over 500 ms.
        Finger.drag(page, page.getWidth() / 2f, page.getHeight() * 0.45f, page.getHeight() * 0.9f, 500);
        Finger.photo("webview-page-pulled");
        assertTrue("pulling the page down reloads it", runUntil(browser, () -> site.count("/two.html") == loads + 1, 5000));
    }

    /** In the WebView: Stop ends a page's load; the bar offers Reload again and the progress bar goes. */
    @Test
    public void webViewPageStops() throws Exception {
        BrowserActivity browser = webViewShowingPageOne();
        // A 3000 ms delay keeps /slow.html loading well after the 300 ms pause, so the button
        // still reads Stop.
        site.delay("/slow.html", 3000);
        submitInUrlField(browser, site.url("/slow.html"));
        assertTrue(runUntil(browser, () -> site.count("/slow.html") == 1, 5000));
        AppLauncher.run(browser, 300);
        View button = browser.findViewById(R.id.omnibar_clear_button);
        // The right button's content description tells its mode: Stop while loading, Reload once
        // the load ends.
        assertEquals("Stop", button.getContentDescription());
        Finger.tap(button);
        AppLauncher.run(browser, 500);
        Finger.photo("webview-page-stopped");
        assertFalse("the tab no longer loads", activeTab(browser).isLoading());
        assertEquals("Reload", button.getContentDescription());
        assertFalse("the progress bar goes", ((ProgressBar) browser.findViewById(R.id.progress_bar)).isVisibleProgress());
    }
}
