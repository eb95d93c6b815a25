package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertEquals(PageEngine.Webview, tab.getLoadType());
        return ((WebViewTab) tab.getController()).webView.overlayDrawer.host;
    }

    @Test
    public void draggingThePageHidesTheToolbarsAndTheTopOfThePageBringsThemBack() throws Exception {
        browser = StartedBrowser.start();
        ScrollHost page = openWebPage();
        TopToolbarContainer toolbar = browser.activity.topToolbar;
        assertTrue(ToolbarVisibilityManager.isVisible());
        assertEquals(0, toolbar.offset);
        assertTrue(toolbar.toolbarHeight > 0);

        page.onScrollStart();
        page.onDragBegin();
        browser.run(1000);
        assertFalse(ToolbarVisibilityManager.isVisible());
        assertEquals("the toolbar slid out", -toolbar.toolbarHeight, toolbar.offset);

        page.setScrollPosition(0);
        browser.run(1000);
        assertTrue(ToolbarVisibilityManager.isVisible());
        assertEquals(0, toolbar.offset);
    }

    @Test
    public void hiddenToolbarsComeBackWithTheStartPage() throws Exception {
        browser = StartedBrowser.start();
        Tab startPage = browser.tabs().getActiveTab();
        ScrollHost page = openWebPage();
        page.onDragBegin();
        browser.run(500);
        assertFalse(ToolbarVisibilityManager.isVisible());

        browser.activity.selectTab(startPage);
        browser.run(1000);
        assertTrue(ToolbarVisibilityManager.isVisible());
        assertEquals(0, browser.activity.topToolbar.offset);
    }

    @Test
    public void fullscreenSettingHidesTheStatusBar() throws Exception {
        browser = StartedBrowser.start();
        AppSettings.getSettings().putInt2("fullscreen", FullscreenMode.ON - 1);
        browser.run(100);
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
        assertSame(main.operaMenu, main.activeOverlay);
        View settings = LoopbackBrowser.findText(main.operaMenu, main.getString(R.string.settings_title));
        Finger.centre(settings);
        int[] menuAt = new int[2];
        main.operaMenu.getLocationInWindow(menuAt);
        assertTrue("the menu lies below the toolbar", menuAt[1] >= main.topToolbar.getBottom());
        Finger.photo("main_menu");
    }

    private boolean isFullscreen() {
        return (browser.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
