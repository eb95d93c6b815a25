package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.BrowsingFixture.activeTab;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import standin.AppLauncher;

/** The menu of a long press on a link or an image in a page shown by the WebView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkContextMenuTest {
    private HttpServer pushedContent;
    private BrowsingFixture.Site site;

    @Before
    public void startServers() throws Exception {
        pushedContent = AppLauncher.startPushedContentServer();
        site = new BrowsingFixture.Site();
    }

    @After
    public void stopServers() {
        BrowsingFixture.finish();
        pushedContent.stop(0);
        site.stop();
    }

    /**
     * Holds a finger on the page where the WebView's hit test finds the given element, and returns
     * the menu that opens. The host's WebView lays out no page, so the test sets what its hit test
     * finds there.
     */
    private static MenuDialogFragment longPress(BrowserActivity browser, WebView page, int type, String extra)
            throws InterruptedException {
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        Finger.longPress(page);
        AppLauncher.run(browser, 200);
        return (MenuDialogFragment) browser.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void choose(BrowserActivity browser, MenuDialogFragment menu, int item)
            throws InterruptedException {
        Finger.tap(menu.getView().findViewById(item));
        AppLauncher.run(browser, 300);
    }

    @Test
    public void linkOpensInANewOrPrivateTabOrIsCopiedAndAnImageOpens() throws Exception {
        BrowserActivity browser = BrowsingFixture.startBrowser();
        // The desktop site is shown in the WebView, whose hit test the test sets.
        Tab page = browser.openTab(site.url("/links.html"), AnalyticsKeys.REQUEST_DESKTOP);
        AppLauncher.run(browser, 300);
        assertEquals(page, activeTab(browser));
        WebView view = ((WebViewTab) ((BrowserTabController) page).getController()).webView;
        String link = site.url("/linked.html");

        MenuDialogFragment menu = longPress(browser, view, WebView.HitTestResult.ANCHOR_TYPE, link);
        assertNotNull("a long press on a link opens its menu", menu);
        Finger.photo("link_menu");
        choose(browser, menu, R.id.ctx_action_open_in_new_tab);
        assertEquals(3, browser.tabManager.getTabCount());
        Tab opened = activeTab(browser);
        assertTrue("the new tab comes to the front", opened != page);
        assertEquals(link, opened.getUrl());
        assertEquals(PrivacyMode.Default, opened.getPrivacy());
        assertEquals("the new tab loads the link in the WebView", link, shadowOf(
                ((WebViewTab) ((BrowserTabController) opened).getController()).webView).getLastLoadedUrl());

        browser.tabManager.activateTab(page);
        AppLauncher.run(browser, 300);
        menu = longPress(browser, view, WebView.HitTestResult.ANCHOR_TYPE, link);
        choose(browser, menu, R.id.ctx_action_copy_link);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With the other tab disposition the menu also offers a private tab, which opens behind.
        AppSettings.getSettings().putInt2("tab_disposition", TabDisposition.FOREGROUND - 1);
        menu = longPress(browser, view, WebView.HitTestResult.ANCHOR_TYPE, link);
        choose(browser, menu, R.id.ctx_action_open_in_private_tab);
        assertEquals(4, browser.tabManager.getTabCount());
        assertEquals(page, activeTab(browser));
        Tab privateTab = null;
        for (Object tab : browser.tabManager.getTabs()) {
            if (((Tab) tab).getPrivacy() == PrivacyMode.Private) {
                privateTab = (Tab) tab;
            }
        }
        assertNotNull(privateTab);
        assertEquals(link, privateTab.getUrl());

        // An image's menu opens the image in the tab it is in.
        String image = site.url("/picture.png");
        menu = longPress(browser, view, WebView.HitTestResult.IMAGE_TYPE, image);
        assertNotNull(menu.getView().findViewById(R.id.ctx_action_open_link_in_new_tab));
        choose(browser, menu, R.id.ctx_action_open_link);
        assertEquals(image, page.getUrl());
        assertEquals(image, shadowOf(view).getLastLoadedUrl());
    }
}
