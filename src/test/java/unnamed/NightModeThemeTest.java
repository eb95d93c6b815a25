/*
 * Starts the browser activity through StartedBrowser, taps real views with Finger, and runs the
 * app with AppLauncher.run between steps, then checks the stored settings, the screen-state
 * monitor's overlay, and the screen. Each test keeps the helper, its activity controller, and the
 * activity in fields, so closeBrowser can end whatever a test started. After a theme change
 * destroys the old activity, recreated() swaps in the new one. Native graphics mode lets
 * Finger.photo capture the screens. findPopup and swatch locate the theme chooser by walking the
 * window's view tree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.opera.android.MiniActivity;
import com.opera.android.OmniBar;
import com.opera.android.settings.SwitchButton;
import com.opera.android.settings.ThemeChooserPopup;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/**
 * Night mode (the dimming overlay, its brightness and sunset tint, the prompt after a long screen
 * off) and the theme chooser that a new installation shows over its start page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NightModeThemeTest {
    /**
     * Tests both assert on this object and write to it to switch night mode directly.
     */
    private final SettingsManager settings = AppSettings.getSettings();
    /**
     * Set together by startBrowser. After a recreation, main and started.activity are both
     * replaced, so close() ends the current activity.
     */
    private StartedBrowser started;
    private ActivityController<MiniActivity> browser;
    private BrowserActivity main;

    private void startBrowser(StartedBrowser browserStarted) {
        started = browserStarted;
        browser = started.controller;
        main = started.activity;
    }

    @After
    public void closeBrowser() {
        // Null when a test failed before starting the browser, in which case there is nothing to
        // close.
        if (started != null) {
            started.close();
        }
    }

    @Test
    public void nightModeDialogDrivesTheOverlayAndALongScreenOffAsksAgain() throws Exception {
        startBrowser(StartedBrowser.startSettled());
        main.onSettings();
        AppLauncher.run(main, 500);
        // The manager may hold several fragments; only a resumed MainSettingsFragment counts as
        // the screen on view, and the last such one wins. If none is found, the tap below fails on
        // a null view.
        Fragment settingsScreen = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainSettingsFragment && fragment.isResumed()) {
                settingsScreen = fragment;
            }
        }
        Finger.tap(LoopbackBrowser.findText(settingsScreen.getView(), "Night mode"));
        AppLauncher.run(main, 500);
        // Found by the tag "dialog"; the cast fails if another fragment holds that tag.
        NightModeDialogFragment dialog = (NightModeDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        View content = dialog.getView();
        SwitchButton nightSwitch = (SwitchButton) content.findViewById(R.id.night_mode_switch);
        // The sunset switch and the slider are looked up by raw resource ids.
        SwitchButton sunsetSwitch = (SwitchButton) content.findViewById(2131493312);
        assertFalse(nightSwitch.isChecked());
        assertFalse("sunset tint needs night mode", sunsetSwitch.isEnabled());
        // The overlay is the same object throughout, so each later isActive check sees the effect
        // of the step before it.
        NightModeOverlay overlay = main.screenStateMonitor.overlay;
        assertFalse(overlay.isActive());
        assertNotNull("each switch says what it turns on", LoopbackBrowser.findText(nightSwitch, "Night mode"));
        assertNotNull(LoopbackBrowser.findText(sunsetSwitch, "Warm tint"));
        Finger.photo("night_mode_dialog");

        Finger.tap(nightSwitch);
        AppLauncher.run(main, 300);
        assertTrue(settings.getBoolean2("night_mode"));
        assertTrue("the dimming overlay covers the screen", overlay.isActive());
        assertTrue(sunsetSwitch.isEnabled());

        // The slider runs from 0.1 to 0.5; the overlay dims the screen along its curve.
        SeekBar slider = (SeekBar) content.findViewById(2131493313);
        // Half the slider's range maps to the middle of 0.1 to 0.5, so 0.3 is stored and passed on
        // to the overlay.
        slider.setProgress(slider.getMax() / 2);
        AppLauncher.run(main, 300);
        assertEquals(0.3f, settings.getFloat("night_mode_brightness"), 1e-4);
        assertEquals(0.3f, overlay.brightness, 1e-4);
        // For a setting of 0.3, the expected window brightness works out to 0.05 + 0.024 = 0.074.
        assertEquals(0.05f + 0.6f * 0.04f, overlay.createLayoutParams().screenBrightness, 1e-4);
        Finger.tap(sunsetSwitch);
        AppLauncher.run(main, 300);
        assertTrue(settings.getBoolean2("night_mode_sunset"));
        assertTrue(overlay.sunsetMode);

        // Off for more than ten minutes: night mode goes and is offered again on return.
        // (The app reads the wall clock, so the screen-off time is moved back instead.)
        browser.pause().stop();
        // Subtracting 11 minutes from the recorded screen-off time makes the pause look eleven
        // minutes long when the activity resumes.
        main.screenStateMonitor.screenOffTime -= Duration.ofMinutes(11).toMillis();
        browser.restart().resume();
        AppLauncher.run(main, 300);
        assertFalse(settings.getBoolean2("night_mode"));
        assertFalse("the prompt is shown once", settings.getBoolean2("night_mode_ask_on_resume"));
        assertFalse(overlay.isActive());

        // A short break keeps it.
        settings.putBoolean("night_mode", true);
        // Night mode is turned back on through the setting alone; running the app lets the overlay
        // follow the change before the short-break check.
        AppLauncher.run(main, 300);
        assertTrue(overlay.isActive());
        browser.pause().stop();
        // Two minutes is under the ten-minute limit, so the setting and the overlay are kept.
        main.screenStateMonitor.screenOffTime -= Duration.ofMinutes(2).toMillis();
        browser.restart().resume();
        AppLauncher.run(main, 300);
        assertTrue(settings.getBoolean2("night_mode"));
        assertTrue(overlay.isActive());
    }

    @Test
    public void theMenusNightModeClosesTheMenuAndOffersNightMode() throws Exception {
        startBrowser(StartedBrowser.startSettled());
        // The menu entry is found by its title string.
        Finger.tap(Finger.menuEntry(main, R.string.night_mode_title));
        AppLauncher.run(main, 500);
        assertFalse("the menu closed", main.operaMenu.isOpen());
        NightModeDialogFragment dialog = (NightModeDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        Finger.photo("night_mode_from_menu");
        Finger.tap(dialog.getView().findViewById(R.id.night_mode_switch));
        AppLauncher.run(main, 300);
        assertTrue(main.screenStateMonitor.overlay.isActive());
    }

    @Test
    public void newInstallationChoosesItsThemeOverTheStartPage() throws Exception {
        // A plain start, so the app is on its first run and the chooser is shown.
        startBrowser(StartedBrowser.start());
        assertTrue(settings.isFirstRun());
        assertNotNull("the theme chooser is shown over the start page", findPopup((ViewGroup) main.getWindow().getDecorView()));
        Finger.tap(swatch(AppTheme.BLUE));
        AppLauncher.run(main, 300);
        assertTrue("choosing only selects", settings.isFirstRun());
        Finger.tap(LoopbackBrowser.findText(main.getWindow().getDecorView(), main.getString(R.string.ok)));
        AppLauncher.run(main, 300);
        assertEquals(AppTheme.BLUE, settings.getAppTheme());
        // Confirming with OK both stores the theme and marks the chooser as offered.
        assertFalse("offered once", ThemeChooserPopup.shouldShow());
        // The activity is recreated in the theme and comes back as it was.
        recreated();
        assertNull(findPopup((ViewGroup) main.getWindow().getDecorView()));
        Finger.centre(LoopbackBrowser.findText(main.getWindow().getDecorView(), "Saved pages"));
        assertEquals("the start page offers no Stop", RightButtonMode.NONE, ((OmniBar) main.searchBar).rightButtonMode);
        Finger.photo("theme_chosen");

        // From Settings: Settings is shown again in the theme, and its Back goes to the start page.
        Finger.tap(main.findViewById(R.id.bottom_bar_menu_button));
        // Longer waits give the menu and the settings screens time to open before they are tapped.
        AppLauncher.run(main, 1000);
        Finger.tap(LoopbackBrowser.findText(main.operaMenu, main.getString(R.string.settings_title)));
        AppLauncher.run(main, 800);
        Finger.tap(main.findViewById(R.id.settings_theme));
        AppLauncher.run(main, 800);
        Finger.tap(swatch(AppTheme.GREEN));
        AppLauncher.run(main, 300);
        Finger.tap(LoopbackBrowser.findText(main.getWindow().getDecorView(), main.getString(R.string.ok)));
        AppLauncher.run(main, 300);
        // Choosing a theme from Settings also recreates the activity.
        recreated();
        assertEquals(AppTheme.GREEN, settings.getAppTheme());
        Finger.centre(main.findViewById(R.id.settings_theme));
        Finger.photo("theme_chosen_in_settings");
        Finger.tap(main.findViewById(R.id.toolbar_back_button));
        AppLauncher.run(main, 800);
        Finger.centre(LoopbackBrowser.findText(main.getWindow().getDecorView(), "Saved pages"));
    }

    /**
     * The swatches sit two ViewGroups below the popup's first child, in the order of the AppTheme
     * constants, so a theme's ordinal picks its swatch. A change to that layout or to the enum's
     * order breaks this lookup.
     */
    private View swatch(AppTheme theme) {
        ThemeChooserPopup popup = findPopup((ViewGroup) main.getWindow().getDecorView());
        return ((ViewGroup) ((ViewGroup) popup.getChildAt(0)).getChildAt(0)).getChildAt(theme.ordinal());
    }

    /** The activity the theme change recreated, once it has settled. */
    private void recreated() throws InterruptedException {
        // The old activity must be destroyed. The controller then returns the recreated one, which
        // replaces both main and the helper's activity.
        assertTrue(main.isDestroyed());
        main = started.activity = browser.get();
        // 1.5 seconds lets the new activity finish starting before the test goes on.
        AppLauncher.run(main, 1500);
    }

    /**
     * Depth-first over the view tree: returns the first popup in child order, or null if none is
     * found.
     */
    private static ThemeChooserPopup findPopup(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ThemeChooserPopup) {
                return (ThemeChooserPopup) child;
            }
            if (child instanceof ViewGroup) {
                ThemeChooserPopup found = findPopup((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
