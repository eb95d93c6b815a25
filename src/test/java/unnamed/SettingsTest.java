/*
 * Drives the browser's settings through its UI under Robolectric and checks each choice against
 * both the stored settings and the rows that display it. The @Before method starts a settled
 * browser and keeps its activity in a field, and the @After method closes it, so every test gets
 * its own browser. The helpers form the path each test takes: top() finds the resumed screen,
 * row() and tap() reach and touch a row, tapChoiceRow() and choose() work the radio dialog that a
 * choice row opens, and back() leaves the current screen. ClearRequests counts the clearing events
 * posted while the clear-data dialog is used.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.StatusButton;
import com.opera.android.settings.SwitchButton;

import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppLauncher;

/**
 * The settings screens (main, general, display), clearing browsing data and the layout mode, each
 * through the started browser: rows are tapped as a user would and the choices are read back from
 * the app's preferences and from the views that depend on them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private StartedBrowser started;
    private ActivityController<MiniActivity> browser;
    private BrowserActivity main;
    /**
     * JUnit builds a new instance for each test, so this is read again per test; every assertion
     * on a stored value goes through it.
     */
    private final SettingsManager settings = AppSettings.getSettings();

    @Before
    public void startBrowser() throws Exception {
        started = StartedBrowser.startSettled();
        browser = started.controller;
        main = started.activity;
    }

    @After
    public void closeBrowser() {
        started.close();
    }

    /**
     * Runs the activity first so pending transactions finish, then returns the last resumed
     * fragment in the manager's list, or null when none is resumed. Callers call getView() on the
     * result, so a screen that has not resumed fails with a NullPointerException rather than an
     * assertion.
     */
    private Fragment top() throws InterruptedException {
        AppLauncher.run(main, 500);
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The list may hold null entries, so they are skipped.
            if (fragment != null && fragment.isResumed()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Scrolls the row into view, as a user does, and touches it. */
    private void tap(View row) throws InterruptedException {
        // The rectangle covers the whole row in its own coordinates and immediate is true, so
        // scrolling ancestors bring the row fully on screen before the finger touches it.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        // The activity runs between the scroll and the touch, and again after it, so the tap sees
        // the settled position and its effects have happened before the caller asserts.
        AppLauncher.run(main, 300);
        Finger.tap(row);
        AppLauncher.run(main, 500);
    }

    /** The row that shows the given words. */
    private static View row(Fragment screen, String words) {
        // Returns the view that holds the text, not a containing row. A missing text fails with a
        // message naming the words instead of a later NullPointerException.
        View text = LoopbackBrowser.findText(screen.getView(), words);
        assertNotNull("a row reads " + words, text);
        return text;
    }

    private SettingsRadioDialog tapChoiceRow(View row) throws InterruptedException {
        tap(row);
        // The choice dialog is found by its "dialog" tag. This returns null if no such fragment is
        // shown, and throws ClassCastException if another type holds the tag.
        return (SettingsRadioDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private void choose(SettingsRadioDialog dialog, int storedIndex) throws InterruptedException {
        // Each option carries its index as an Integer tag. Callers pass a setting constant minus
        // one, so tags are zero-based: tapping CookieAcceptMode.ACCEPT_NONE - 1 is expected to
        // store ACCEPT_NONE. findViewWithTag compares with equals, so the boxed int matches.
        Finger.tap(dialog.optionsContainer.findViewWithTag(storedIndex));
        AppLauncher.run(main, 500);
    }

    /** The back control at the start of the shown screen's toolbar, its title beside it. */
    private void back() throws InterruptedException {
        // The back control is looked up in whatever screen top() returns at call time. After a
        // sub-screen it returns to the main screen; on the main screen it closes settings.
        Finger.tap(top().getView().findViewById(R.id.toolbar_back_button));
        AppLauncher.run(main, 500);
    }

    @Test
    public void theMenuOpensSettingsWithItsRowsBelowItsToolbarInsideTheWindow() throws Exception {
        // Opens settings the way a user does, through the bottom bar's menu, instead of calling
        // onSettings.
        started.chooseTheme();
        Finger.tap(main.findViewById(R.id.bottom_bar_menu_button));
        AppLauncher.run(main, 1000);
        Finger.tap(LoopbackBrowser.findText(main.operaMenu, main.getString(R.string.settings_title)));
        View screen = top().getView();
        View title = screen.findViewById(R.id.toolbar_item_root);
        View layoutRow = screen.findViewWithTag("app_layout");
        Finger.centre(layoutRow);
        int[] titleAt = new int[2];
        int[] rowAt = new int[2];
        title.getLocationInWindow(titleAt);
        layoutRow.getLocationInWindow(rowAt);
        // Both positions are window coordinates, so nesting does not matter: with the toolbar at y
        // 100 and 56 high, the layout row must start at y 156 or lower.
        assertTrue("the rows start below the toolbar", rowAt[1] >= titleAt[1] + title.getHeight());
        Finger.photo("settings");
    }

    @Test
    public void settingsScreensStoreEachChoiceAndShowItBack() throws Exception {
        main.onSettings();
        Fragment screen = top();
        assertTrue("the menu's Settings opens the main settings screen", screen instanceof MainSettingsFragment);
        Finger.photo("settings");

        // General settings: a choice row, named by its caption and showing its value, and a switch.
        tap(row(screen, "General"));
        Fragment general = top();
        assertTrue(general instanceof GeneralSettingsFragment);
        Finger.photo("settings_general");
        StatusButton cookies = (StatusButton) general.getView().findViewWithTag("accept_cookies");
        assertEquals("Cookies", cookies.getTitle());
        // The subtitle is compared with a string resource before and after the change, which
        // checks that the row shows the stored value and not just any text.
        assertEquals(main.getString(2131558617), subtitleOf(cookies));
        SettingsRadioDialog dialog = tapChoiceRow(cookies);
        assertEquals("accept_cookies", dialog.settingKey);
        assertEquals("the dialog takes the row's caption as its title", "Cookies",
                ((TextView) dialog.getView().findViewById(R.id.dialog_title)).getText().toString());
        // countOptions counts only the tagged options, so a dialog with both cookie choices gives
        // 2.
        assertEquals("both cookie choices are offered", 2, countOptions(dialog));
        Finger.photo("settings_choice");
        choose(dialog, CookieAcceptMode.ACCEPT_NONE - 1);
        assertEquals(CookieAcceptMode.ACCEPT_NONE, settings.getAcceptCookies());
        // The row is looked up again by its tag instead of reusing the earlier reference, so a
        // rebuilt row is still found.
        assertEquals("the row shows the new choice", main.getString(2131558618),
                subtitleOf((StatusButton) general.getView().findViewWithTag("accept_cookies")));

        SwitchButton notifications = (SwitchButton) general.getView().findViewWithTag("opera_notifications");
        assertNotNull(LoopbackBrowser.findText(notifications, "Notifications"));
        // The switch starts checked. Two taps cover both directions: off is stored after the first
        // tap and on after the second.
        assertTrue(notifications.isChecked());
        tap(notifications);
        assertFalse(settings.getBoolean2("opera_notifications"));
        tap(notifications);
        assertTrue(settings.getBoolean2("opera_notifications"));

        // Display settings: text size choice and the text wrap switch.
        back();
        assertTrue(top() instanceof MainSettingsFragment);
        tap(row(top(), "Display"));
        Fragment display = top();
        assertTrue(display instanceof DisplaySettingsFragment);
        Finger.photo("settings_display");
        SwitchButton wrap = (SwitchButton) display.getView().findViewById(R.id.text_wrap);
        assertTrue(wrap.isChecked());
        tap(wrap);
        // Turning text wrap off is stored as the integer 0 under "text_wrap", not as a boolean.
        assertEquals(0, settings.getInt("text_wrap"));
        dialog = tapChoiceRow(display.getView().findViewById(R.id.text_size));
        choose(dialog, ObmlTextSize.LARGE - 1);
        assertEquals(ObmlTextSize.LARGE, settings.getObmlTextSize());
        assertEquals(main.getString(2131558679),
                subtitleOf((StatusButton) display.getView().findViewById(R.id.text_size)));

        // Downloads settings.
        back();
        tap(row(top(), "Downloads"));
        assertTrue(top() instanceof DownloadSettingsFragment);
        Finger.photo("settings_downloads");

        // Back on the main screen the full-screen choice (one of its own rows).
        back();
        Fragment mainScreen = top();
        assertTrue(mainScreen instanceof MainSettingsFragment);
        dialog = tapChoiceRow(row(mainScreen, "Full screen"));
        // The test sets OFF before ON so that the final ON is a real change whatever the starting
        // value. Choosing ON alone would not show that the dialog writes the setting.
        choose(dialog, FullscreenMode.OFF - 1);
        assertEquals(FullscreenMode.OFF, settings.getFullscreen());
        dialog = tapChoiceRow(row(mainScreen, "Full screen"));
        choose(dialog, FullscreenMode.ON - 1);
        assertEquals(FullscreenMode.ON, settings.getFullscreen());
        assertEquals(main.getString(R.string.fullscreen_on),
                subtitleOf((StatusButton) mainScreen.getView().findViewWithTag("fullscreen")));

        // After the sub-screens, the main screen's toolbar still shows its title and its Back closes settings.
        assertNotNull(LoopbackBrowser.findText(mainScreen.getView().findViewById(R.id.toolbar_back_button),
                main.getString(R.string.settings_title)));
        Finger.photo("settings_after_subscreens");
        back();
        // Back on the main screen removes its fragment, so isAdded turns false.
        assertFalse("settings are closed", mainScreen.isAdded());
    }

    /**
     * Counts only children with an Integer tag, the same tags that choose() taps, so other
     * children of the options container are left out.
     */
    private static int countOptions(SettingsRadioDialog dialog) {
        int count = 0;
        for (int i = 0; i < dialog.optionsContainer.getChildCount(); i++) {
            if (dialog.optionsContainer.getChildAt(i).getTag() instanceof Integer) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void clearBrowsingDataEmptiesTheCheckedStoresAndRenewsTheInstallationId() throws Exception {
        // Each permission list starts with one origin, so clearing shows as the list going from
        // one entry to none.
        settings.putSet("geolocation_allow_list", new HashSet<>(Collections.singleton("http://a.example")));
        settings.putSet("user_media_deny_list", new HashSet<>(Collections.singleton("http://b.example")));
        String oldId = settings.getString("installation_id");
        ClearRequests cleared = new ClearRequests();
        // The same counter stays registered through all three rounds, so its counts add up. A
        // history count of 1 after round two means exactly one history event in rounds one and two
        // together.
        EventBus.register(cleared);
        main.onSettings();
        Fragment screen = top();
        StatusButton installation = (StatusButton) screen.getView().findViewById(R.id.installation);

        // Nothing checked: the dialog only closes. It shows its own choices and buttons only.
        tap(row(screen, "Clear browsing data"));
        // The latest dialog is the clear-data dialog that the tap just opened.
        OperaDialog dialog = (OperaDialog) ShadowDialog.getLatestDialog();
        // isShown is false when the view or any ancestor is not visible, so these check that the
        // containers are hidden.
        assertFalse("no stray checkbox", dialog.findViewById(R.id.dialogCheckBoxContainer).isShown());
        assertFalse("no stray Later button", dialog.findViewById(R.id.dialogButtonNeutral).isShown());
        Finger.photo("clear_data_dialog");
        Finger.tap(dialog.findViewById(R.id.dialogButtonPositive));
        AppLauncher.run(main, 300);
        assertFalse(dialog.isShowing());
        assertEquals(oldId, settings.getString("installation_id"));
        assertEquals(1, settings.getSet("geolocation_allow_list", false).size());
        // A null text means no toast has been shown yet in this test.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(0, cleared.history + cleared.cookies + cleared.cache);

        // History checked: the history is cleared, the rest stays.
        AppLauncher.run(main, 400);
        tap(row(screen, "Clear browsing data"));
        dialog = (OperaDialog) ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.clear_history));
        AppLauncher.run(main, 100);
        // Checking the box right after the tap means a missed tap fails here and not at the
        // counts.
        assertTrue(((CheckBox) dialog.findViewById(R.id.clear_history)).isChecked());
        Finger.tap(dialog.findViewById(R.id.dialogButtonPositive));
        AppLauncher.run(main, 300);
        assertEquals(1, cleared.history);
        assertEquals(0, cleared.cookies);
        assertEquals(oldId, settings.getString("installation_id"));
        assertEquals(1, settings.getSet("geolocation_allow_list", false).size());

        // Cookies checked: site permission lists and the installation id go.
        AppLauncher.run(main, 400);
        tap(row(screen, "Clear browsing data"));
        dialog = (OperaDialog) ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.clear_cookies));
        AppLauncher.run(main, 100);
        assertTrue(((CheckBox) dialog.findViewById(R.id.clear_cookies)).isChecked());
        Finger.tap(dialog.findViewById(R.id.dialogButtonPositive));
        AppLauncher.run(main, 300);
        assertFalse(dialog.isShowing());
        assertTrue(settings.getSet("geolocation_allow_list", false).isEmpty());
        assertTrue(settings.getSet("user_media_deny_list", false).isEmpty());
        String newId = settings.getString("installation_id");
        assertNotEquals(oldId, newId);
        // The new id must be three two-digit lowercase hex groups separated by single spaces, such
        // as "0a 1f c3".
        assertTrue(newId.matches("[0-9a-f]{2} [0-9a-f]{2} [0-9a-f]{2}"));
        // The row was read before the rounds and is still the same object, so its subtitle must
        // update without reopening the screen.
        assertEquals("the row shows the new id at once", newId, subtitleOf(installation));
        assertEquals(main.getString(R.string.clear_data_confirmation_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, cleared.cookies);
        assertEquals(0, cleared.cache);
        EventBus.unregister(cleared);
    }

    /** Counts the clearing requests that the stores (history, cookies, cache) act on. */
    public static final class ClearRequests {
        /**
         * Package-private counters read directly by the test; each matching event delivered while
         * registered adds one.
         */
        int history;
        int cookies;
        int cache;

        @Subscribe
        public void onHistory(ClearHistoryEvent event) {
            history++;
        }

        @Subscribe
        public void onCookies(ClearCookiesEvent event) {
            cookies++;
        }

        @Subscribe
        public void onCache(ClearCacheEvent event) {
            cache++;
        }
    }

    private static String subtitleOf(StatusButton button) {
        // The subtitle is taken as the StatusButton's child at index 1 and cast to TextView, so
        // this depends on that child order.
        return ((android.widget.TextView) button.getChildAt(1)).getText().toString();
    }

    @Test
    public void layoutModeChoiceSwitchesTheBottomNavigationBar() throws Exception {
        assertTrue("a phone starts in the layout with the bottom bar", settings.isTabletLayout());
        assertTrue(main.bottomNavBar.shouldShow());
        main.onSettings();
        Fragment screen = top();
        StatusButton layoutRow = (StatusButton) screen.getView().findViewWithTag("app_layout");
        assertEquals("Layout", layoutRow.getTitle());
        SettingsRadioDialog dialog = tapChoiceRow(layoutRow);
        assertTrue("the layout is chosen from the list with icons", dialog instanceof RadioSettingItem);
        // The phone's layout is named, described and shown as the phone layout alike.
        View phone = dialog.optionsContainer.findViewWithTag(TripleOptionConstants.SECOND - 1);
        assertNotNull(LoopbackBrowser.findText(phone, main.getString(R.string.phone_layout_description)));
        assertNotNull(LoopbackBrowser.findText(phone, "Phone"));
        Finger.photo("settings_layout_choice");
        choose(dialog, TripleOptionConstants.THIRD - 1);
        assertEquals(TripleOptionConstants.THIRD, settings.getAppLayout());
        // Storing THIRD hides the bottom navigation bar at once, with no recreate in between.
        assertFalse(main.bottomNavBar.shouldShow());

        // Full web pages, without a recreate: the toolbar has the buttons, and its menu button
        // opens the menu.
        back();
        // With the bottom bar hidden, the menu button is in the action bar, and tapping it must
        // open the menu.
        Finger.tap(main.actionBar.findViewById(R.id.opera_menu_button));
        AppLauncher.run(main, 1000);
        assertTrue(main.operaMenu.isOpen());
        Finger.photo("layout_full_pages_menu");
        // Closes the menu before settings are reopened.
        DiscoverSettingsTest.pressBack(main);

        // Back to the layout with the bottom bar: its buttons show once, in the bottom bar.
        main.onSettings();
        dialog = tapChoiceRow(top().getView().findViewWithTag("app_layout"));
        choose(dialog, TripleOptionConstants.SECOND - 1);
        assertEquals(TripleOptionConstants.SECOND, settings.getAppLayout());
        assertTrue(main.bottomNavBar.shouldShow());
        back();
        // Once the bottom bar is back, the action bar's menu button is hidden, so only the bottom
        // bar offers the menu.
        assertFalse(main.actionBar.findViewById(R.id.opera_menu_button).isShown());
        Finger.centre(main.findViewById(R.id.bottom_bar_menu_button));
        Finger.photo("layout_bottom_bar");
    }
}
