/*
 * Checks feature hints in the browser's hint container: each test starts the app, brings on a hint
 * by committed pages, by opening the main menu or by revisiting a page, and reads the bubbles as
 * children of that container. Hint texts are matched against the app's string resources, and
 * HintManager tells whether a hint type was counted as shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** Feature hints: bubbles that point at a feature the user has not found yet. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureHintsTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    /**
     * Shown bubbles are children of this container, so its child count is the number of hints on
     * screen.
     */
    private static ViewGroup hints(BrowserActivity main) {
        return (ViewGroup) main.findViewById(R.id.hint_container);
    }

    /** What the tab reports when a navigation in it is committed (BrowserTabController). */
    private static void pageCommitted(BrowserActivity main) {
        // Reports a typed navigation in the active tab, which advances the menu hint's page count.
        EventBus.dispatchEvent(new TabMoveEvent(main.tabManager.getActiveTab(), AnalyticsKeys.TYPED, 1));
    }

    @Test
    public void afterTenPagesTheMenuHintShowsUntilTheMenuIsOpened() throws Exception {
        // A phone's own layout, in which hints are given (IoUtils.areHintsEnabled).
        BrowserActivity main = app.start();
        BrowsingFixture.declineThemeChooser(main);
        // Presets the count to 8: the next commit makes 9 and shows nothing, the one after makes
        // 10 and brings the hint.
        AppServices.getPreferences(PrefKey.HINTS).edit().putInt("omenu_hint_c", 8).apply();
        pageCommitted(main);
        // 300 ms would be enough to show a due hint; none is due yet.
        AppLauncher.run(main, 300);
        assertEquals("not yet", 0, hints(main).getChildCount());

        pageCommitted(main);
        AppLauncher.run(main, 1500);
        assertEquals(1, hints(main).getChildCount());
        View text = LoopbackBrowser.findText(hints(main), main.getString(R.string.menu_hint_summary));
        assertNotNull("the menu hint's text", text);
        assertTrue("counted as shown", HintManager.wasShown(HintType.OPERA_MENU));

        // Opening the menu takes the hint away.
        Finger.tap(main.findViewById(R.id.bottom_bar_menu_button));
        // Time for the menu to open and for its hint to be taken away.
        AppLauncher.run(main, 1500);
        assertNull(LoopbackBrowser.findText(hints(main), main.getString(R.string.menu_hint_summary)));
    }

    @Test
    public void theOpenedMenuShowsOneOfItsHints() throws Exception {
        BrowserActivity main = app.start();
        BrowsingFixture.declineThemeChooser(main);
        assertEquals(0, hints(main).getChildCount());

        Finger.tap(main.findViewById(R.id.bottom_bar_menu_button));
        AppLauncher.run(main, 1500);
        // Exactly one bubble appears, and it must be one of the three menu hints checked below.
        assertEquals("one hint at a time", 1, hints(main).getChildCount());
        assertTrue(HintManager.wasShown(HintType.HISTORY) || HintManager.wasShown(HintType.DATA_SAVINGS_OVERVIEW)
                || HintManager.wasShown(HintType.NIGHT_MODE_SETTINGS));
        Finger.photo("menu-hint");
    }

    @Test
    public void aPageVisitedBeforeGetsTheAddButtonHintPointingAtTheButton() throws Exception {
        LoopbackBrowser browser = LoopbackBrowser.start();
        try {
            // The page is opened, left for another and opened again, so the third load is a
            // revisit.
            String url = LoopbackBrowser.page("/again.html", "Read again");
            browser.open(url);
            browser.open(LoopbackBrowser.page("/other.html", "Other"));
            browser.open(url);
            BrowserActivity main = browser.activity;
            String summary = main.getString(R.string.plus_button_hint_summary);
            // Waits up to 3000 ms for the add button hint's text, then runs 500 ms more so the
            // bubble settles in place.
            assertTrue("the hint shows", browser.runUntil(() -> LoopbackBrowser.findText(hints(main), summary) != null, 3000));
            browser.run(500);
            View add = main.findViewById(R.id.left_button);
            // Checks that the add button is shown, has a size and is not covered, as a finger
            // would reach it.
            Finger.centre(add);
            View bubble = hints(main).getChildAt(0);
            Rect button = ListPopup.getScreenRect(add);
            Rect text = ListPopup.getScreenRect(LoopbackBrowser.findText(hints(main), summary));
            // In screen coordinates the text must start at or below the button's bottom, and its
            // left edge must lie less than one button width past the button's right.
            assertTrue("the hint lies below the button " + button + " " + text, text.top >= button.bottom);
            assertTrue("and next to it " + button + " " + text, text.left < button.right + button.width());
            Finger.photo("add_button_hint");
        } finally {
            // Stops the loopback browser even when an assertion fails.
            browser.stop();
        }
    }
}
