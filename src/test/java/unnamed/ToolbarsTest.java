/*
 * These tests cover how the top toolbar responds to the page. It hides while a WebView page is
 * dragged, comes back when the page returns to its top, and comes back when the start page tab is
 * selected. Other tests cover the fullscreen setting's window flag and where the main menu opens.
 * Each test stores a started browser in the browser field, which the @After method closes. The
 * tests drag with Finger, or call the drag callbacks of the ScrollHost that openWebPage returns,
 * then read ToolbarVisibilityManager's static visibility and the toolbar's offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.opera.android.bar.TopToolbarContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Fullscreen, and the toolbars that make room for the page while it is scrolled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolbarsTest {
    /**
     * Null when start threw, which close checks.
     */
    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    /** A web page in a WebView tab, and the scroll host of its fast scroller. */
    private ScrollHost openWebPage() throws InterruptedException {
        Tab tab = browser.openWebViewTab("/long");
        // Checking the engine first makes sure the cast to WebViewTab below holds.
        assertEquals(PageEngine.Webview, tab.getLoadType());
        // The scroll host reached through the WebView's overlay drawer receives the drag
        // callbacks.
        return ((WebViewTab) tab.getController()).webView.overlayDrawer.host;
    }

    @Test
    public void draggingThePageHidesTheToolbarsAndTheTopOfThePageBringsThemBack() throws Exception {
        browser = StartedBrowser.startSettled();
        StringBuilder text = new StringBuilder();
        // 75 paragraphs make the page taller than the view, so it can scroll.
        for (int i = 1; i <= 75; i++) {
            text.append("<p>Paragraph ").append(i).append(" of the long page</p>");
        }
        // The page must be served before the tab opens it.
        browser.page("/long", "Long page", text.toString());
        ScrollAwareWebView page = ((WebViewTab) browser.openWebViewTab("/long").getController()).webView;
        browser.run(1000);
        TopToolbarContainer toolbar = browser.activity.topToolbar;
        assertTrue(ToolbarVisibilityManager.isVisible());
        // An offset of 0 means the toolbar is fully shown. Fully hidden is -toolbarHeight, as
        // checked below.
        assertEquals(0, toolbar.offset);
        assertTrue(toolbar.toolbarHeight > 0);

        // A fast drag up the page scrolls it and shows the scroll thumb, which the finger drags.
        Finger.drag(page, page.getWidth() / 2f, page.getHeight() * 0.85f, page.getHeight() * 0.1f, 20);
        assertTrue("the page scrolled", page.getScrollY() > 0);
        Rect thumb = new Rect();
        page.overlayDrawer.getThumbBounds(thumb);
        // Shifted by -getTop() so the thumb's centre is in the same coordinates that Finger.drag
        // is given for the page.
        thumb.offset(0, -page.getTop());
        // Dragging the thumb down to 60% of the height scrolls the page further down.
        Finger.drag(page, thumb.exactCenterX(), thumb.exactCenterY(), page.getHeight() * 0.6f, 200);
        browser.run(500);
        assertFalse(ToolbarVisibilityManager.isVisible());
        // Fully hidden: the offset equals the negative toolbar height.
        assertEquals("the toolbar slid out", -toolbar.toolbarHeight, toolbar.offset);
        Finger.photo("page_dragged");

        page.overlayDrawer.getThumbBounds(thumb);
        thumb.offset(0, -page.getTop());
        // Dragging the thumb to y = 0 brings the page back to its top.
        Finger.drag(page, thumb.exactCenterX(), thumb.exactCenterY(), 0, 200);
        browser.run(1000);
        assertEquals(0, page.getScrollY());
        assertTrue(ToolbarVisibilityManager.isVisible());
        assertEquals(0, toolbar.offset);
    }

    @Test
    public void hiddenToolbarsComeBackWithTheStartPage() throws Exception {
        browser = StartedBrowser.start();
        Tab startPage = browser.tabs().getActiveTab();
        ScrollHost page = openWebPage();
        // Beginning a drag alone is enough to hide the toolbars.
        page.onDragBegin();
        browser.run(500);
        assertFalse(ToolbarVisibilityManager.isVisible());

        // Switching to the start page tab must bring back toolbars that were hidden for the web
        // page.
        browser.activity.selectTab(startPage);
        browser.run(1000);
        assertTrue(ToolbarVisibilityManager.isVisible());
        assertEquals(0, browser.activity.topToolbar.offset);
    }

    @Test
    public void fullscreenSettingHidesTheStatusBar() throws Exception {
        browser = StartedBrowser.start();
        // Stored as the mode constant minus one, the same way app_layout is stored.
        AppSettings.getSettings().putInt2("fullscreen", FullscreenMode.ON - 1);
        browser.run(100);
        // isFullscreen tests the window's FLAG_FULLSCREEN bit.
        assertTrue(isFullscreen());

        AppSettings.getSettings().putInt2("fullscreen", FullscreenMode.OFF - 1);
        browser.run(100);
        assertFalse(isFullscreen());
    }

    @Test
    public void theBottomBarMenuButtonOpensTheMainMenuBelowTheToolbar() throws Exception {
        browser = StartedBrowser.start();
        BrowserActivity main = browser.activity;
        browser.chooseTheme();
        Finger.tap(main.findViewById(R.id.bottom_bar_menu_button));
        browser.run(1000);
        // The menu opened is the activity's active overlay.
        assertSame(main.operaMenu, main.activeOverlay);
        View settings = LoopbackBrowser.findText(main.operaMenu, main.getString(R.string.settings_title));
        Finger.centre(settings);
        int[] menuAt = new int[2];
        main.operaMenu.getLocationInWindow(menuAt);
        assertTrue("the menu lies below the toolbar", menuAt[1] >= main.topToolbar.getBottom());
        Finger.photo("main_menu");
    }

    private boolean isFullscreen() {
        // Non-zero only when the FLAG_FULLSCREEN bit is set among the window flags.
        return (browser.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
