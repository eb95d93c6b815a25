/*
 * Drives the browser's exit and restart paths: each test starts from a returning user's cold
 * start, asks for an exit or a restart, and runs the main looper until the activity is finishing.
 * Whether the saved session is dropped is read from sessionRestorer, and the relaunch is read as
 * an alarm from the shadow AlarmManager after the browser is torn down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.opera.mini.android.Browser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving the app: the main menu's exit request asks first when tabs would be lost, and closes
 * the browser behind the fading splash; a restart the user agreed to relaunches the app through
 * an alarm when the browser is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitRestartTest {
    private ActivityController<? extends Activity> controller;
    private BrowserActivity browser;

    @Before
    public void startBrowser() throws Exception {
        ColdStart.returningUser();
        // Starts the launcher activity from the launch intent and takes the controller of the
        // activity it opens next, which the cast below expects to be the browser.
        controller = ColdStart.next(ColdStart.launcher(ColdStart.launchIntent()).get());
        browser = (BrowserActivity) controller.get();
        ColdStart.untilStarted(browser);
    }

    @After
    public void endBrowser() {
        long before = System.currentTimeMillis();
        // Tears down the browser that startBrowser brought up.
        ColdStart.end();
        long after = System.currentTimeMillis();
    }

    @Test
    public void exitWithOnlyTheStartPageLeavesAtOnceAndDropsTheSession() throws Exception {
        // With only the start page open no tab can be lost, so no dialog is expected; runUntil
        // lets the splash fade run for up to 2000 ms until the activity is finishing.
        BrowserActivity.runAfterDismiss(browser);
        assertTrue("the splash fades and the browser finishes",
                ColdStart.runUntil(browser, browser::isFinishing, 2000));
        // An exit drops the saved session, unlike the restart tested below.
        assertTrue(browser.sessionRestorer.shouldDiscardState());
    }

    /** The main menu's Exit, touched as a user does. */
    private void exitFromTheMenu() throws InterruptedException {
        Finger.tap(browser.findViewById(R.id.bottom_bar_menu_button));
        // A condition that is never true makes runUntil simply run the loop for 500 ms, giving the
        // menu time to open.
        ColdStart.runUntil(browser, () -> false, 500);
        Finger.tap(LoopbackBrowser.findText(browser.operaMenu, browser.getString(R.string.exit_button)));
        ColdStart.runUntil(browser, () -> false, 500);
    }

    @Test
    public void exitFromTheMenuAsksWhenATabWouldBeLostAndThenEndsTheBrowser() throws Exception {
        // Gets the theme chooser out of the way before the menu button is touched.
        BrowsingFixture.declineThemeChooser(browser);
        EventBus.dispatchEvent(new UrlIntent("operaui://test?1", AnalyticsKeys.EXTERNAL, true));
        // The dispatched URL opens a second tab; with two tabs an exit would lose one, so it must
        // ask first.
        ColdStart.runUntil(browser, () -> browser.tabManager.getTabCount() == 2, 2000);
        assertEquals(2, browser.tabManager.getTabCount());

        exitFromTheMenu();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the exit is confirmed first", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Your open tabs will be closed.",
                ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        Finger.photo("exit-dialog");
        // The negative button keeps the user: the dialog closes and the activity is not finishing.
        Finger.tap(dialog.findViewById(R.id.dialogButtonNegative));
        ColdStart.runUntil(browser, () -> false, 500);
        assertFalse(dialog.isShowing());
        assertFalse("the user stays", browser.isFinishing());

        exitFromTheMenu();
        // Second try, this time confirmed with the positive button.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonPositive));
        assertTrue("the splash fades and the browser finishes",
                ColdStart.runUntil(browser, browser::isFinishing, 2000));
        assertTrue(browser.sessionRestorer.shouldDiscardState());
    }

    @Test
    public void aRestartTheUserAgreedToRelaunchesTheApp() throws Exception {
        // The restart prompt's OK button.
        EventBus.dispatchEvent(new RestartEvent());
        assertTrue(ColdStart.runUntil(browser, browser::isFinishing, 2000));
        assertFalse("a restart keeps the session", browser.sessionRestorer.shouldDiscardState());
        // Android pauses the finishing browser, which then tears down and ends the process.
        long before = System.currentTimeMillis();
        // before and after bracket the teardown, so the alarm's trigger time can be checked
        // against both ends.
        ColdStart.end();
        long after = System.currentTimeMillis();

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("the relaunch is armed", alarm);
        // The trigger must lie one second after the teardown: a teardown between 5000 and 5040 ms
        // allows a trigger from 6000 to 6040 ms.
        assertTrue("a second after the teardown",
                alarm.getTriggerAtMs() >= before + 1000 && alarm.getTriggerAtMs() <= after + 1000);
        // The alarm's pending intent must start Browser with ACTION_MAIN, as a launch from the
        // home screen does.
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Browser.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, relaunch.getAction());
    }
}
