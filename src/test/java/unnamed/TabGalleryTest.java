/*
 * Drives the phone tab gallery, whose cards are laid out by CarouselView, through touches and
 * direct carousel calls. openGallery taps the bottom-bar button and checks that the gallery menu
 * became the active overlay; openGalleryByTouch instead waits until the carousel is host-rendering
 * and its overlay has stopped animating. tapCard turns a card offset into view coordinates so
 * Finger.tapAt hits that card or its close button. Tests share one StartedBrowser field, closed
 * after each test, and poll with runUntil where state changes later.
 */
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
    /**
     * Set by each test; stays null if a test fails before start, which close checks.
     */
    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    /**
     * Chooses the theme before tapping and returns the gallery controller after asserting its menu
     * is the active overlay.
     */
    private TabGalleryController openGallery() throws InterruptedException {
        browser.chooseTheme();
        Finger.tap(browser.activity.findViewById(R.id.bottom_bar_tab_gallery_button));
        browser.run(500);
        TabGalleryController gallery = browser.activity.tabGallery;
        assertSame(gallery.menu, browser.activity.activeOverlay);
        return gallery;
    }

    /** Opens the gallery with the bottom bar's button and waits until its cards take touches. */
    private CarouselView openGalleryByTouch() throws InterruptedException {
        Finger.tap(browser.activity.findViewById(R.id.bottom_bar_tab_gallery_button));
        // Waits up to 3000 for the gallery; the conditions are checked in order so
        // galleryController is never read while tabGallery is still null.
        assertTrue("the gallery opens", browser.runUntil(() -> browser.activity.tabGallery != null
                && browser.activity.tabGallery.galleryController.state == CarouselView.STATE_HOST_RENDERING
                && !browser.activity.tabGallery.galleryController.overlay.isAnimating(), 3000));
        return browser.activity.tabGallery.galleryController;
    }

    /**
     * Touches the card a number of places from the centred one (negative: before it), or its close
     * button, where the gallery draws them.
     */
    private void tapCard(CarouselView cards, int places, boolean closeButton) {
        // The part of the card that shows: cards are layoutState.left wide, pageStep apart.
        float edge = cards.view.getWidth() * cards.scale / 2 - 1;
        // x is the middle of the card's visible part: the card spans places * pageStep plus or
        // minus left / 2, clipped to plus or minus edge. With pageStep 100, left 160, edge 150 and
        // places -1, the span -180..-20 clips to -150..-20, giving x = -85.
        float x = (Math.max(-edge, places * cards.pageStep - cards.layoutState.left / 2f)
                + Math.min(edge, places * cards.pageStep + cards.layoutState.left / 2f)) / 2;
        float y = 0;
        if (closeButton) {
            // The close-button point ignores places, so it always targets the centred card: 0.15
            // of the scaled icon size in from the card's right edge and down from the tab top.
            float icon = cards.overlay.deleteIcon.getBitmapWidth() * cards.scale * 1.3f;
            x = cards.layoutState.left / 2f - 0.15f * icon;
            y = cards.overlay.getTabTop() + 0.15f * icon;
        }
        // Gallery units are divided by scale and offset from the view centre, so 0,0 hits the
        // middle of the view.
        Finger.tapAt(cards.view, cards.view.getWidth() / 2f + x / cards.scale, cards.view.getHeight() / 2f + y / cards.scale);
    }

    @Test
    public void tabsAreOpenedSwitchedClosedAndReopenedInTheGallery() throws Exception {
        browser = StartedBrowser.start();
        BrowsingFixture.declineThemeChooser(browser.activity);
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();
        String url = browser.page("/article", "An article", "text of the article");
        first.loadUrl(url, null, AnalyticsKeys.TYPED);
        assertTrue(browser.runUntil(() -> "An article".equals(first.getTitle()), 5000));

        // The new tab becomes active, so when the gallery reopens it is the centred card and the
        // first tab sits one place before it.
        openGalleryByTouch();
        Finger.photo("tab-gallery");
        Finger.tap(browser.activity.findViewById(R.id.tab_gallery_new_tab));
        assertTrue("a new tab comes to the front", browser.runUntil(() -> tabs.getTabCount() == 2
                && tabs.getActiveTab() != first && browser.activity.tabGallery.galleryController.isIdle(), 3000));
        Tab second = tabs.getActiveTab();
        String other = browser.page("/other", "Another page", "text of another page");
        second.loadUrl(other, null, AnalyticsKeys.TYPED);
        assertTrue(browser.runUntil(() -> "Another page".equals(second.getTitle()), 5000));

        // The card before the centred one is the first tab.
        tapCard(openGalleryByTouch(), -1, false);
        assertTrue("switched to the first tab", browser.runUntil(() -> tabs.getActiveTab() == first
                && browser.activity.tabGallery.galleryController.isIdle(), 3000));

        // After the switch the first tab is centred, so the centred card's close button closes it
        // and records it for reopening from the menu.
        tapCard(openGalleryByTouch(), 0, true);
        assertTrue("the first tab is closed", browser.runUntil(() -> tabs.getTabCount() == 1 && first.isClosed(), 3000));
        assertFalse(RecentlyClosedTabs.isEmpty());

        Finger.tap(browser.activity.findViewById(R.id.tab_gallery_menu_button));
        browser.run(500);
        Finger.photo("tab-gallery-menu");
        Finger.tap(browser.activity.findViewById(R.id.tab_gallery_menu_reopen_tab));
        assertTrue("the closed page is back in a tab of its own", browser.runUntil(() -> tabs.getTabCount() == 2
                && url.equals(tabs.getActiveTab().getUrl()) && "An article".equals(tabs.getActiveTab().getTitle()), 5000));
        assertEquals("the other tab keeps its page", other, second.getUrl());
    }

    @Test
    public void galleryCentersTheTabInFrontAndKeepsPrivateCardsApart() throws Exception {
        browser = StartedBrowser.start();
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();
        Tab second = browser.activity.createTab(PrivacyMode.Default, first);
        // The private tab is created last; selecting second afterwards makes it the centred card.
        Tab secret = browser.activity.createTab(PrivacyMode.Private, second);
        browser.run(300);
        browser.activity.selectTab(second);
        browser.run(500);

        CarouselView cards = openGallery().galleryController;
        assertSame("the tab in front is the centered card", second, cards.getSelectedItem());
        assertEquals(3, cards.items.getCount());
        // Three cards in all, of which only the two normal tabs are usable.
        assertEquals("normal tabs come first", 2, cards.items.getUsableCount());
        // Private tabs lie past the normal ones, and only they are reachable in private mode.
        assertTrue(cards.offsetForPosition(2) > cards.offsetForPosition(1) + (cards.offsetForPosition(1) - cards.offsetForPosition(0)));
        // Switching privateMode changes what position 0 resolves to: the private tab, then the
        // first normal tab again.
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
        // The layout setting is written in the start callback, so the activity is created without
        // a visible bottom bar, as asserted next.
        browser = StartedBrowser.start(() -> AppSettings.getSettings().putInt2("app_layout", TripleOptionConstants.FIRST - 1));
        assertFalse(browser.activity.bottomNavBar.isShown());
        browser.chooseTheme();
        Finger.tap(browser.activity.findViewById(R.id.tab_count_button));
        browser.run(500);
        assertSame(browser.activity.tabGallery.menu, browser.activity.activeOverlay);
        Finger.centre(browser.activity.findViewById(R.id.tab_gallery_new_tab));
    }
}
