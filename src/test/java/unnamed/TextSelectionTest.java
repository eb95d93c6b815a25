package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.obml.ObmlTextSelectionView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Text selection on a compressed page. The engine that finds the words under a long press and
 * keeps the selection is native and not stood in, so the test plays the selection's owner (its
 * text and bounds) and follows the app's side: the selection view and menu on the page, their end,
 * and the copy action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextSelectionTest {
    /** The selection the engine holds on the page. */
    static final class Selection implements ActionListener {
        final BrowserUi page;

        Selection(BrowserUi page) {
            this.page = page;
        }

        @Override
        public BrowserUi getBrowserUi() {
            return page;
        }

        @Override
        public String getSelectedText() {
            return "corner shop";
        }

        @Override
        public Rect getBounds() {
            return new Rect(20, 40, 140, 60);
        }
    }

    /** Records the end of selections. */
    public static final class Ends {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onDismissed(SelectionDismissedEvent event) {
            received.add(event);
        }
    }

    private final Ends ends = new Ends();
    private StartedBrowser browser;

    @After
    public void close() {
        EventBus.unregister(ends);
        if (browser != null) {
            browser.close();
        }
    }

    private Tab openPage() throws InterruptedException {
        Tab tab = browser.tabs().getActiveTab();
        tab.loadUrl(browser.page("/shop", "Shop", "the corner shop is open"), null, AnalyticsKeys.TYPED);
        assertTrue(browser.runUntil(() -> "Shop".equals(tab.getTitle()), 5000));
        assertTrue(tab.getController() instanceof ScrollView2);
        return tab;
    }

    @Test
    public void copyPutsTheSelectedTextOnTheClipboard() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        Tab tab = openPage();

        // The selection menu's copy action, as the menu hands it on.
        new MenuActionListener((BrowserFragment) browser.tabs(), (byte) 0)
                .setListener(R.id.url_action_copy, new Selection(tab.getController()));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("corner shop", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theSelectionViewAndItsMenuEndTogether() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        Tab tab = openPage();
        BrowserFragment fragment = (BrowserFragment) browser.tabs();
        EventBus.register(ends);

        tab.startFindInPage(new Selection(tab.getController()));
        SelectionController selection = (SelectionController) fragment.pendingAction;
        assertNotNull(selection);
        ObmlTextSelectionView view = selection.selectionView;
        ViewGroup page = (ViewGroup) browser.activity.findViewById(android.R.id.content);
        selection.attachTo(page);
        browser.run(300);
        assertSame(page, view.getParent());

        // Leaving the page (the activity pauses) ends the menu, and the view goes with it.
        selection.onPause();
        browser.run(300);
        assertNull(view.getParent());
        assertNull(selection.selectionView);
        assertEquals(1, ends.received.size());
        assertNull("the tab's pending action is cleared", fragment.pendingAction);
    }
}
