/*
 * Reaches two debug tools in a started browser: typed operaui test addresses that show a numbered
 * test page, and the hidden debug section of settings that taps unlock. Each test cold-starts a
 * returning user's browser through ColdStart and waits until it has started. It then acts through
 * onSubmit, taps and Back keys, and polls the decor view with showsText or view lookups.
 * ColdStart.end runs after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The debug tools that can be reached: the internal test pages (operaui://test?N) and the hidden
 * unlock of the debug settings (seven taps on the installation row).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugToolsTest {
    @After
    public void endBrowser() {
        ColdStart.end();
    }

    /**
     * Searches depth-first for a shown TextView whose whole text equals the given text. isShown
     * also requires every ancestor to be visible, so text in hidden rows does not match.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedTestPageAddressShowsThatTestPageInTheTab() throws Exception {
        ColdStart.returningUser();
        // The launcher activity hands over to the next activity, which is the browser for a
        // returning user.
        Activity started = ColdStart.next(ColdStart.launcher(ColdStart.launchIntent()).get()).get();
        BrowserActivity browser = (BrowserActivity) started;
        ColdStart.untilStarted(browser);

        browser.onSubmit("operaui://test?3", AnalyticsKeys.TYPED);
        View window = browser.getWindow().getDecorView();
        // Polls for up to 2 seconds until the page's text is shown in the window.
        assertTrue("the test page is shown",
                ColdStart.runUntil(browser, () -> showsText(window, "Test 3"), 2000));
        Tab tab = browser.tabManager.getActiveTab();
        assertEquals("operaui://test?3", tab.getUrl());
        assertEquals("Test 3", tab.getTitle());

        browser.onSubmit("operaui://test?page", AnalyticsKeys.TYPED);
        assertTrue("a test page without a number is page 0",
                ColdStart.runUntil(browser, () -> showsText(window, "Test 0"), 2000));
    }

    /** The main menu's Settings, touched as a user does. */
    private static void openSettings(BrowserActivity browser) throws InterruptedException {
        // Waits 500 ms after each tap, first for the menu and then for the settings screen to
        // appear.
        Finger.tap(browser.findViewById(R.id.bottom_bar_menu_button));
        standin.AppLauncher.run(browser, 500);
        Finger.tap(LoopbackBrowser.findText(browser.getWindow().getDecorView(), browser.getString(R.string.settings_title)));
        standin.AppLauncher.run(browser, 500);
    }

    @Test
    public void unlockedDebugSectionOpensTheFacebookNotificationsScreen() throws Exception {
        ColdStart.returningUser();
        BrowserActivity browser = (BrowserActivity) ColdStart.next(ColdStart.launcher(ColdStart.launchIntent()).get()).get();
        ColdStart.untilStarted(browser);
        BrowsingFixture.declineThemeChooser(browser);
        View window = browser.getWindow().getDecorView();
        openSettings(browser);

        // Seven taps on the installation row show the hidden section.
        assertFalse(window.findViewById(R.id.debug_preferences).isShown());
        View row = window.findViewById(R.id.installation);
        // Asking the parent to focus the row brings it into view so the taps reach it.
        row.getParent().requestChildFocus(row, row);
        for (int i = 0; i < 7; i++) {
            Finger.tap(row);
            // A condition that never holds simply runs the activity for 100 ms between taps.
            ColdStart.runUntil(browser, () -> false, 100);
        }
        assertTrue("unlocked", AppServices.getDebugConfig().showDebugSettings);
        // Settings closed with Back and opened again.
        for (int i = 0; i < 3 && window.findViewById(R.id.installation) != null; i++) {
            browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            standin.AppLauncher.run(browser, 500);
        }
        openSettings(browser);
        // After the unlock, the debug_preferences row exists and is titled with the notifications
        // screen's name.
        View entry = window.findViewById(R.id.debug_preferences);
        entry.getParent().requestChildFocus(entry, entry);
        ColdStart.runUntil(browser, () -> false, 100);
        assertTrue(entry.isShown());
        assertEquals(browser.getString(R.string.facebook_notifications_title), ((TextView) entry).getText().toString());
        Finger.tap(entry);
        assertTrue("the screen the row names opens", ColdStart.runUntil(browser,
                () -> window.findViewById(R.id.fb_notification_status_text) != null
                        && window.findViewById(R.id.fb_notification_status_text).isShown(), 2000));
        standin.AppLauncher.run(browser, 1000);
        Finger.photo("facebook-notifications");
        // No Facebook user is known: the status says so beside the button that logs in.
        assertEquals("Not logged in to Facebook",
                ((TextView) window.findViewById(R.id.fb_notification_status_text)).getText().toString());
        assertTrue(window.findViewById(R.id.fb_notification_login).isShown());
        View box = window.findViewById(R.id.fb_notification_status_checkbox);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // The right padding must be positive, and the box's right edge must not pass the window's
        // width.
        assertTrue("the switch is drawn inside its row and the window",
                box.getPaddingRight() > 0 && at[0] + box.getWidth() <= window.getWidth());
    }
}
