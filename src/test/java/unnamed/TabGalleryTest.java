package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The tab gallery of the phone layout. Its cards are drawn with OpenGL, which Robolectric doesn't
 * have, so this follows what the gallery knows and does: the cards' order and selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabGalleryTest {
    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    private TabGalleryController openGallery() throws InterruptedException {
        browser.chooseTheme();
        Finger.tap(browser.activity.findViewById(R.id.bottom_bar_tab_gallery_button));
        browser.run(500);
        TabGalleryController gallery = browser.activity.tabGallery;
        assertSame(gallery.menu, browser.activity.activeOverlay);
        return gallery;
    }

    @Test
    public void galleryCentersTheTabInFrontAndKeepsPrivateCardsApart() throws Exception {
        browser = StartedBrowser.start();
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();
        Tab second = browser.activity.createTab(PrivacyMode.Default, first);
        Tab secret = browser.activity.createTab(PrivacyMode.Private, second);
        browser.run(300);
        browser.activity.selectTab(second);
        browser.run(500);

        CarouselView cards = openGallery().galleryController;
        assertSame("the tab in front is the centered card", second, cards.getSelectedItem());
        assertEquals(3, cards.items.getCount());
        assertEquals("normal tabs come first", 2, cards.items.getUsableCount());
        // Private tabs lie past the normal ones, and only they are reachable in private mode.
        assertTrue(cards.offsetForPosition(2) > cards.offsetForPosition(1) + (cards.offsetForPosition(1) - cards.offsetForPosition(0)));
        cards.privateMode = true;
        cards.setScrollPosition(cards.offsetForPosition(0));
        assertSame(secret, cards.getSelectedItem());
        cards.privateMode = false;
        cards.setScrollPosition(cards.offsetForPosition(0));
        assertSame(first, cards.getSelectedItem());
        Finger.photo("tab_gallery");
    }

    @Test
    public void withoutTheBottomBarTheToolbarTabButtonOpensTheGallery() throws Exception {
        browser = StartedBrowser.start(() -> AppSettings.getSettings().putInt2("app_layout", TripleOptionConstants.FIRST - 1));
        assertFalse(browser.activity.bottomNavBar.isShown());
        browser.chooseTheme();
        Finger.tap(browser.activity.findViewById(R.id.tab_count_button));
        browser.run(500);
        assertSame(browser.activity.tabGallery.menu, browser.activity.activeOverlay);
        Finger.centre(browser.activity.findViewById(R.id.tab_gallery_new_tab));
    }
}
