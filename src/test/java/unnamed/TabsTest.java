/*
 * These Robolectric tests drive the browser activity's tab calls (createTab, selectTab, removeTab
 * and the add-tab long-click menu) and check the TabManager's tab order, active tab and privacy
 * modes, along with the recently closed list. Each test stores a started browser in the browser
 * field and advances it with run or runUntil after every action, so queued work settles before
 * anything is asserted. The @After method closes that browser and unregisters the event recorder.
 * The load helper waits until a served page's title reaches a tab, and clickItem picks a menu or
 * list row by its shown text. Static state, namely RecentlyClosedTabs and the closed-tabs
 * preferences, is read directly to check what closing tabs recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Tabs: open, switch and close them, private tabs, and reopening closed tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
    /** Records the bus events a test waits for. */
    public static final class Events {
        /**
         * Events in arrival order; the tests look only at how many arrived.
         */
        final List<Object> received = new ArrayList<>();

        /**
         * Called by EventBus only while this instance is registered; only the private tab test
         * registers it.
         */
        @Subscribe
        public void onPrivateDataCleared(PrivateDataClearedEvent event) {
            received.add(event);
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * recorder.
     */
    private final Events events = new Events();
    private StartedBrowser browser;

    @After
    public void close() {
        EventBus.unregister(events);
        // browser stays null when start throws before the assignment, so only a browser that was
        // actually started gets closed.
        if (browser != null) {
            browser.close();
        }
    }

    private Tab tab(int index) {
        // The index follows the TabManager's order, in which normal tabs come before private ones.
        return (Tab) browser.tabs().getTabs().get(index);
    }

    /** Loads a page of the test server in the tab and waits until it is there. */
    private String load(Tab tab, String path, String title) throws InterruptedException {
        // Registers the path on the test server with this title and body text, and returns the URL
        // that serves it.
        String url = browser.page(path, title, "text of " + title);
        tab.loadUrl(url, null, AnalyticsKeys.TYPED);
        // Fails the test unless the title arrives within 5000 ms of driven time, so later asserts
        // never see a half-loaded tab.
        assertTrue(browser.runUntil(() -> title.equals(tab.getTitle()), 5000));
        return url;
    }

    @Test
    public void newTabsComeToTheFrontAndClosingOneSelectsItsNeighbour() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();

        // A null second argument creates the tab with no tab it was opened from.
        Tab second = browser.activity.createTab(PrivacyMode.Default, null);
        // Lets the switch to the new tab finish before visibility is checked.
        browser.run(500);
        assertEquals(2, tabs.getTabCount());
        assertSame("a new tab comes to the front", second, tabs.getActiveTab());
        assertEquals("operaui://startpage", second.getUrl());
        assertTrue(second.isVisible());
        assertFalse(first.isVisible());

        // Brings the first tab back to the front, so the close below covers closing the tab being
        // shown.
        browser.activity.selectTab(first);
        browser.run(300);
        assertSame(first, tabs.getActiveTab());

        // Closing the first tab while it is shown selects the tab after it.
        browser.activity.removeTab(first);
        browser.run(300);
        assertEquals(1, tabs.getTabCount());
        assertSame(second, tabs.getActiveTab());
        // The removed Tab object stays readable and reports itself closed.
        assertTrue(first.isClosed());

        // Closing the last tab leaves a new start page tab.
        browser.activity.removeTab(second);
        browser.run(500);
        assertEquals(1, tabs.getTabCount());
        Tab left = tabs.getActiveTab();
        // Compared by identity: the start page left behind must be a newly created tab, not one of
        // the two closed ones.
        assertTrue(left != second && left != first);
        assertEquals("operaui://startpage", left.getUrl());
    }

    @Test
    public void privateTabsStayAfterNormalTabsAndClosingTheLastClearsPrivateData() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        // Registered only after start, so only events posted from here on are counted.
        EventBus.register(events);
        TabManager tabs = browser.tabs();
        Tab normal = tabs.getActiveTab();

        // Each private tab names the tab it was opened from as the second argument.
        Tab private1 = browser.activity.createTab(PrivacyMode.Private, normal);
        Tab private2 = browser.activity.createTab(PrivacyMode.Private, private1);
        // A normal tab opened from a private one goes before the private tabs.
        Tab normal2 = browser.activity.createTab(PrivacyMode.Default, private2);
        browser.run(500);
        // Expected order: normal, normal2, private1, private2. normal2 was opened from private2
        // yet still lands among the normal tabs.
        assertSame(normal, tab(0));
        assertSame(normal2, tab(1));
        assertSame(private1, tab(2));
        assertSame(private2, tab(3));
        assertEquals("private tabs", 2, tabs.getSelectedIndex());
        assertEquals(PrivacyMode.Private, private2.getPrivacy());

        browser.activity.removeTab(private1);
        browser.run(300);
        // private2 is still open, so closing private1 must not post the event.
        assertTrue("a private tab is still open", events.received.isEmpty());
        browser.activity.removeTab(private2);
        browser.run(300);
        // Exactly one event, posted when private2, the last private tab, closes.
        assertEquals(1, events.received.size());
        assertEquals(2, tabs.getTabCount());
        // Only the two normal tabs remain, and the first of them is selected.
        assertEquals(0, tabs.getSelectedIndex());
        assertEquals(PrivacyMode.Default, tabs.getActiveTab().getPrivacy());
    }

    @Test
    public void closedPageIsReopenedFromTheTabMenu() throws Exception {
        // The layout with the tab bar, whose add button offers the recently closed tabs.
        browser = StartedBrowser.start(() -> {
            BrowsingFixture.dataSavingsOn();
            // Set inside the start callback, so the activity builds its first layout with the tab
            // bar.
            AppSettings.getSettings().putInt2("app_layout", TripleOptionConstants.FIRST - 1);
        });
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();
        Tab second = browser.activity.createTab(PrivacyMode.Default, first);
        browser.run(500);
        // A loaded web page is needed, because a tab showing only the start page is not remembered
        // (see the last test).
        String url = load(second, "/article", "An article");

        browser.activity.removeTab(second);
        browser.run(500);
        assertEquals(1, tabs.getTabCount());

        // The long click opens the ListPopup that is read back as currentPopup.
        browser.activity.onAddTabLongClick(browser.activity.findViewById(R.id.tab_bar));
        browser.run(300);
        ListPopup menu = (ListPopup) browser.activity.currentPopup;
        // The row is matched by its displayed text, the string with this resource id.
        clickItem(menu.getItemContainer(), browser.activity.getString(2131558640));
        browser.run(300);

        // ShadowDialog returns the most recently shown dialog, which the menu row just opened.
        RecentlyClosedDialog dialog = (RecentlyClosedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog lists closed tabs by title.
        clickItem((ViewGroup) dialog.findViewById(R.id.list), "An article");
        // Longer than the other waits, leaving time for the page to load again.
        browser.run(1500);

        // The page opens in the tab in front.
        assertFalse(dialog.isShowing());
        assertEquals(1, tabs.getTabCount());
        // The page replaces the content of the front tab rather than opening a new tab, so the
        // count stays at one.
        assertSame(first, tabs.getActiveTab());
        assertEquals(url, first.getRequestedUrl());
        assertEquals("An article", first.getTitle());
        assertTrue("a reopened tab leaves the list", RecentlyClosedTabs.isEmpty());
    }

    @Test
    public void tabMenuOpensAPrivateTab() throws Exception {
        browser = StartedBrowser.start(() -> {
            BrowsingFixture.dataSavingsOn();
            // Same layout as the test above, which gives the add button its long-click menu.
            AppSettings.getSettings().putInt2("app_layout", TripleOptionConstants.FIRST - 1);
        });
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();

        browser.activity.onAddTabLongClick(browser.activity.findViewById(R.id.tab_bar));
        browser.run(300);
        ViewGroup items = ((ListPopup) browser.activity.currentPopup).getItemContainer();
        // The menu's items are tagged with their string ids; this one opens a private tab.
        items.findViewWithTag(Integer.valueOf(2131558507)).performClick();
        browser.run(1000);

        assertEquals(2, tabs.getTabCount());
        assertSame(first, tab(0));
        // The new private tab goes after the first tab and becomes the active one.
        assertSame(tab(1), tabs.getActiveTab());
        assertEquals(PrivacyMode.Private, tab(1).getPrivacy());
    }

    @Test
    public void mainMenusNewPrivateTabClosesTheMenu() throws Exception {
        // Starts the browser and lets it settle before the menu is tapped.
        browser = StartedBrowser.startSettled();
        Finger.tap(Finger.menuEntry(browser.activity, R.string.tab_gallery_new_private_tab));
        browser.run(1000);
        // Records a picture of the screen under this name.
        Finger.photo("private_tab_from_menu");
        // Tapping the entry must close the main menu as well as open the tab.
        assertFalse("the menu closed", browser.activity.operaMenu.isShown());
        assertEquals(2, browser.tabs().getTabCount());
        Tab shown = browser.tabs().getActiveTab();
        assertEquals(PrivacyMode.Private, shown.getPrivacy());
        assertTrue("the private tab is shown", shown.isVisible());
    }

    @Test
    public void onlyWebPagesOfNormalTabsAreRememberedOnceEachAndTenAtMost() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        TabManager tabs = browser.tabs();
        Tab first = tabs.getActiveTab();

        // A start page and a private tab's page are not remembered.
        browser.activity.removeTab(browser.activity.createTab(PrivacyMode.Default, first));
        Tab privateTab = browser.activity.createTab(PrivacyMode.Private, first);
        browser.run(500);
        load(privateTab, "/secret", "Secret");
        browser.activity.removeTab(privateTab);
        browser.run(300);
        // Neither the start page nor the private tab's page was recorded.
        assertTrue(RecentlyClosedTabs.isEmpty());

        // Eleven pages, Page 0 to Page 10, closed in order. Page 10 is the newest, and Page 0 no
        // longer fits in the ten entries.
        for (int i = 0; i < 11; i++) {
            Tab tab = browser.activity.createTab(PrivacyMode.Default, first);
            browser.run(300);
            load(tab, "/page" + i, "Page " + i);
            browser.activity.removeTab(tab);
            browser.run(200);
        }
        // The same page closed again moves to the front instead of showing twice.
        Tab again = browser.activity.createTab(PrivacyMode.Default, first);
        browser.run(300);
        load(again, "/page5", "Page 5");
        browser.activity.removeTab(again);
        browser.run(200);

        // Traced: after the loop the list is Page 10 down to Page 1. Closing Page 5 again moves it
        // to the front: Page 5, Page 10, Page 9, Page 8, Page 7, Page 6, Page 4, Page 3, Page 2,
        // Page 1.
        List<ClosedTab> closed = new ArrayList<>(RecentlyClosedTabs.instance.entries);
        assertEquals(10, closed.size());
        assertEquals("Page 5", closed.get(0).title);
        assertEquals(browser.url("/page5"), closed.get(0).url);
        assertEquals("Page 10", closed.get(1).title);
        assertEquals("the oldest was dropped", "Page 1", closed.get(9).title);

        // The list is kept in the preferences and read back, gaps left out.
        SharedPreferences stored = AppServices.getPreferences(PrefKey.CLOSED_TABS);
        // Slot 1 holds the second entry, Page 10, because slot 0 is Page 5.
        assertEquals(browser.url("/page10"), stored.getString("recently_closed_tabs_item_url_1", null));
        // Blanking slot 1's URL makes a gap in the stored list.
        stored.edit().putString("recently_closed_tabs_item_url_1", "").apply();
        // Dropping the singleton forces ensureInstance to build a new one from the preferences.
        RecentlyClosedTabs.instance = null;
        RecentlyClosedTabs.ensureInstance();
        List<ClosedTab> read = new ArrayList<>(RecentlyClosedTabs.instance.entries);
        // The blank slot is skipped, so Page 10 is missing and Page 9 moves up next to Page 5.
        assertEquals(9, read.size());
        assertEquals("Page 5", read.get(0).title);
        assertEquals("Page 9", read.get(1).title);
    }

    /**
     * Only direct children are scanned, and the first TextView with equal text is clicked.
     * contentEquals compares against any CharSequence, including styled text. A missing row fails
     * the test with an AssertionError that names the text.
     */
    private static void clickItem(ViewGroup items, String text) {
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
