/*
 * Builds a WebViewTab through a WebViewController whose container sits on a Robolectric activity,
 * records what the tab tells its listener with a RecordingTab, and takes the WebViewClient and
 * WebChromeClient the tab installed from the WebView's shadow. Each test then calls those clients
 * in the order a real load would and checks the recorded call strings with assertCallsInOrder. The
 * engine is started before the controller makes the tab.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * A tab's page in WebView mode: what the app's WebViewTab and its clients make of the WebView's
 * callbacks. Robolectric's WebView loads nothing, so the callbacks are made as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {
    private WebViewTab page;
    private WebView view;
    private RecordingTab tab;
    private WebViewClient client;
    private WebChromeClient chrome;

    @Before
    public void createPage() {
        BrowsingFixture.startEngine();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewController window = new WebViewController();
        window.container = new FrameLayout(activity);
        page = (WebViewTab) window.createTab(PrivacyMode.Default);
        tab = new RecordingTab();
        page.setListener(tab);
        // The clients are read from the shadow after the tab is made, so they are the ones the tab
        // set on its WebView.
        view = page.webView;
        ShadowWebView shadow = shadowOf(view);
        client = shadow.getWebViewClient();
        chrome = shadow.getWebChromeClient();
    }

    /** Fails unless the calls hold the expected ones in this order (others may come between). */
    static void assertCallsInOrder(List<String> calls, String... expected) {
        // Index of the next expected call; each recorded call can advance it at most once, so the
        // check is an in-order subsequence test. For calls [a, x, b], expecting a then b reaches 2
        // and passes, while expecting b then a stops at 1 and fails on "a".
        int at = 0;
        for (String call : calls) {
            if (at < expected.length && call.equals(expected[at])) {
                at++;
            }
        }
        if (at < expected.length) {
            // Names the first expected call not found after the earlier ones.
            fail("missing \"" + expected[at] + "\" in order " + Arrays.asList(expected) + " among " + calls);
        }
    }

    @Test
    public void pageLoadReportsUrlProgressTitleAndCommitToTheTab() {
        String url = "http://127.0.0.1:9/news/today.html";
        page.showMessage(url, null, AnalyticsKeys.TYPED);
        assertEquals("the WebView loads the URL", url, shadowOf(view).getLastLoadedUrl());

        client.onPageStarted(view, url, null);
        // Progress of 8 is not reported, since progress up to 10 belongs to the start.
        chrome.onProgressChanged(view, 8);
        chrome.onProgressChanged(view, 60);
        chrome.onReceivedTitle(view, "Today's news");
        // The history entry is pushed first, as the WebView would hold it when it calls
        // doUpdateVisitedHistory.
        shadowOf(view).pushEntryToHistory(url);
        client.doUpdateVisitedHistory(view, url, false);
        client.onPageFinished(view, url);
        // This comes after onPageFinished, so it must not reach the tab.
        chrome.onProgressChanged(view, 70);
        List<String> calls = tab.take();
        // The commit line holds the URL three times; in the next test the third one is the data:
        // URL actually loaded while the first two are the tab's own.
        assertCallsInOrder(calls, "url " + url, "active true", "progress 60/100", "title Today's news",
                "commit " + url + " " + url + " " + url, "active false", "progress 100/100");
        assertFalse("progress up to 10 is the start's own", calls.contains("progress 8/100"));
        assertFalse("progress after the end is not reported", calls.contains("progress 70/100"));
    }

    @Test
    public void typedAddressGetsItsSchemeAndInternalPagesKeepTheirUrl() {
        page.showMessage("127.0.0.1:9/a.html", null, AnalyticsKeys.TYPED);
        assertEquals("http://127.0.0.1:9/a.html", shadowOf(view).getLastLoadedUrl());

        // The start page is shown from a data: URL; the tab hears of it by its own URL.
        page.showMessage("operaui://startpage", null, AnalyticsKeys.TYPED);
        String shown = shadowOf(view).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith("data:text/html,"));
        // Drops the calls of the first load so the next take holds only the start page's.
        tab.take();
        client.onPageStarted(view, shown, null);
        shadowOf(view).pushEntryToHistory(shown);
        client.doUpdateVisitedHistory(view, shown, false);
        client.onPageFinished(view, shown);
        List<String> calls = tab.take();
        assertCallsInOrder(calls, "url operaui://startpage", "active true",
                "commit operaui://startpage operaui://startpage " + shown, "active false");
        // The data: URL never reaches the tab as its URL.
        for (String call : calls) {
            assertFalse(call, call.startsWith("url data:"));
        }
    }
}
