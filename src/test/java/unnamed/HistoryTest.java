/*
 * Drives the browser against pages it serves itself to check history. Two visited pages are
 * grouped under their host, and a row reopens its page and closes the list. The clear button, once
 * confirmed in a dialog, empties HistoryManager and leaves the empty-list title. A second test
 * types into the start page's plus tile and expects a visited page whose address contains the text
 * to be suggested. Each test starts its own LoopbackBrowser in the shared field, and stopBrowser
 * stops it after the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.opera.android.favorites.FavoriteGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * History (E3): the pages visited are listed by site, open from the list, and go when the user
 * clears the history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    private LoopbackBrowser browser;

    @After
    public void stopBrowser() {
        // The field stays null when a test fails before start returns, and the check keeps
        // teardown from throwing over that failure.
        if (browser != null) {
            browser.stop();
        }
    }

    private View historyView() {
        // Looked up on every call, not cached, because the checks after a tap depend on whether
        // the view is still attached or shown, and findViewById gives null once it is gone.
        return browser.activity.findViewById(R.id.history_view);
    }

    /** Touches the row of the history list that shows the text. */
    private void clickRow(String text) throws InterruptedException {
        View title = LoopbackBrowser.findText(historyView(), text);
        assertNotNull("a row shows " + text, title);
        Finger.tap(title);
        // Gives the app time to act on the tap before the caller looks at the list again.
        browser.run(1000);
    }

    @Test
    public void theUserOpensAVisitedPageFromHistoryThenClearsIt() throws Exception {
        browser = LoopbackBrowser.start();
        String first = LoopbackBrowser.page("/first.html", "First page");
        browser.open(first);
        browser.open(LoopbackBrowser.page("/second.html", "Second page"));

        // The main menu's History: both pages under their site, which opens to show them.
        Finger.tap(Finger.menuEntry(browser.activity, R.string.history_title));
        browser.run(1000);
        String host = first.substring("http://".length(), first.lastIndexOf(':'));
        Finger.photo("history");
        // The site row shows the host with its visit count in parentheses, so two pages give
        // "(2)"; tapping it expands the group.
        clickRow(host + " (2)");
        assertNotNull(LoopbackBrowser.findText(historyView(), "Second page"));
        clickRow("First page");
        // The row's page loads into the active tab, and history must then be gone or hidden.
        assertEquals(first, browser.activity.tabManager.getActiveTab().getUrl());
        assertTrue("history closed", historyView() == null || !historyView().isShown());

        // Again, and its clear button, confirmed: nothing is left, and the list says so.
        EventBus.dispatchEvent(StyleKind.ZERO);
        browser.run(1000);
        // The history fragment is found by the tab menu container it is placed in, and its action
        // bar's icon button is the one tapped to clear.
        HistoryFragment history = (HistoryFragment) browser.activity.getSupportFragmentManager()
                .findFragmentById(R.id.tab_menu_container);
        Finger.tap(history.actionBar.getIconButton());
        browser.run(500);
        // The confirmation is taken as the newest dialog, and its button is matched by the
        // localized clear label.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Finger.tap(LoopbackBrowser.findText(confirm.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.clear_history_button)));
        browser.run(500);
        // Both the manager's entries and the list on screen are checked, so a model cleared
        // without a refreshed view still fails.
        assertTrue(HistoryManager.getInstance().entries.isEmpty());
        assertNull(LoopbackBrowser.findText(historyView(), host + " (2)"));
        assertNotNull(LoopbackBrowser.findText(historyView(),
                RuntimeEnvironment.getApplication().getString(R.string.history_empty_title)));
    }

    @Test
    @Config(instrumentedPackages = "fresh.HistoryTest.suggestion")
    public void thePlusTileOffersAVisitedPageWhoseAddressHoldsTheTypedText() throws Exception {
        browser = LoopbackBrowser.start();
        browser.open(LoopbackBrowser.page("/window.html", "Glass"));
        browser.open("operaui://startpage");
        // The favourites grid is searched under the drag controller's view.
        FavoriteGridView grid = (FavoriteGridView) browser.activity.dragController.view
                .findViewById(R.id.favorites_grid_view);
        // The last child of the grid is the plus tile.
        Finger.tap(grid.getChildAt(grid.getChildCount() - 1));
        browser.run(500);
        EditText address = (EditText) browser.activity.findViewById(R.id.search_suggestion_input);
        Finger.tap(address);
        // "wi" lies inside the page's address (site.test/window.html), which sorts before it.
        address.setText("wi");
        browser.run(1000);
        Finger.photo("history_suggestion");
        // The suggestion shows the page's title, so finding "Glass" anywhere in the window shows
        // the visited page was offered.
        assertNotNull(LoopbackBrowser.findText(browser.activity.getWindow().getDecorView(), "Glass"));
    }
}
