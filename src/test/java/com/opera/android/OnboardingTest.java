/*
 * The first test starts the whole browser with a theme already chosen, expects the onboarding over
 * it, taps "Turn on" and expects both ad-blocking settings on and the onboarding gone. The second
 * hosts the fragment alone in a plain FragmentActivity with a counting listener, sets both
 * settings on, taps "Skip" and expects them off and the listener called once. The helper asserts
 * check the container view, the adblock_shown preference and that shouldShowAdBlock(true) answers
 * false once shown.
 */
package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.AppLauncher;
import unnamed.AppServices;
import unnamed.AppSettings;
import unnamed.AppTheme;
import unnamed.BrowserActivity;
import unnamed.BrowserStart;
import unnamed.Finger;
import unnamed.NewProcessTestRunner;
import unnamed.PrefKey;
import unnamed.TabStateCallback;

/** The ad-blocking onboarding that a new user sees over the first browser screen. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    private static void assertOnboardingShown(BrowserActivity main) {
        View onboarding = main.findViewById(R.id.onboarding_container);
        assertTrue(onboarding.isShown());
        assertTrue(main.findViewById(R.id.turn_on_adblock).isShown());
        // Displaying the onboarding is expected to record it as shown, after which
        // shouldShowAdBlock(true) must answer false.
        assertTrue("counted as shown", AppServices.getPreferences(PrefKey.GENERAL).getBoolean("adblock_shown", false));
        assertFalse(OnboardingFragment.shouldShowAdBlock(true));
    }

    private static void assertOnboardingGone(BrowserActivity main) {
        // Gone means both that the container is out of the view hierarchy and that no
        // OnboardingFragment is left in the fragment manager.
        assertNull(main.findViewById(R.id.onboarding_container));
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof OnboardingFragment);
        }
    }

    @Test
    public void newUserTurnsAdBlockingOn() throws Exception {
        // The theme chooser, which comes up with the offer, has had its answer.
        AppSettings.getSettings().setAppTheme(AppTheme.RED);
        BrowserActivity main = app.start();
        assertOnboardingShown(main);
        Finger.photo("onboarding");

        Finger.tap(main.findViewById(R.id.turn_on_adblock));
        AppLauncher.run(main, 500);
        // Both settings must be switched on by the single tap.
        assertTrue(AppSettings.getSettings().getBoolean2("obml_ad_blocking"));
        assertTrue(AppSettings.getSettings().getBoolean2("turbo_ad_blocking"));
        assertOnboardingGone(main);
    }

    @Test
    public void skipTurnsAdBlockingOffAndHandsBack() throws Exception {
        // The fragment as the browser shows it, with the browser's hand-back replaced.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A one-element array lets the anonymous listener count its calls, since a captured local
        // must be effectively final.
        final int[] done = new int[1];
        OnboardingFragment fragment = OnboardingFragment.newInstance();
        fragment.listener = new TabStateCallback() {
            @Override
            public void onDone() {
                done[0]++;
            }
        };
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Both settings start on, so the test can see Skip turn them off.
        AppSettings.getSettings().putBoolean("obml_ad_blocking", true);
        AppSettings.getSettings().putBoolean("turbo_ad_blocking", true);

        // Only "Turn on" turns blocking on; the offer's other answers say no.
        TextView skip = (TextView) fragment.getView().findViewById(R.id.enable_adblock);
        // In this layout the enable_adblock view carries the "Skip" label.
        assertEquals("Skip", skip.getText().toString());
        AppLauncher.run(activity, 200);
        Finger.tap(skip);
        // Idling the main looper runs the work the tap queued before the settings are read.
        ShadowLooper.idleMainLooper();
        assertFalse(AppSettings.getSettings().getBoolean2("obml_ad_blocking"));
        assertFalse(AppSettings.getSettings().getBoolean2("turbo_ad_blocking"));
        // The hand-back must happen exactly once.
        assertEquals(1, done[0]);
    }
}
