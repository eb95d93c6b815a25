package com.opera.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;
import unnamed.AppServices;
import unnamed.AppSettings;
import unnamed.BrowserActivity;
import unnamed.BrowserStart;
import unnamed.NewProcessTestRunner;
import unnamed.PrefKey;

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
        assertTrue("counted as shown", AppServices.getPreferences(PrefKey.GENERAL).getBoolean("adblock_shown", false));
        assertFalse(OnboardingFragment.shouldShowAdBlock(true));
    }

    private static void assertOnboardingGone(BrowserActivity main) {
        assertNull(main.findViewById(R.id.onboarding_container));
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof OnboardingFragment);
        }
    }

    @Test
    public void newUserTurnsAdBlockingOn() throws Exception {
        BrowserActivity main = app.start();
        assertOnboardingShown(main);

        main.findViewById(R.id.turn_on_adblock).performClick();
        AppLauncher.run(main, 500);
        assertTrue(AppSettings.getSettings().getBoolean2("obml_ad_blocking"));
        assertTrue(AppSettings.getSettings().getBoolean2("turbo_ad_blocking"));
        assertOnboardingGone(main);
    }

    @Test
    public void newUserSaysNotNow() throws Exception {
        BrowserActivity main = app.start();
        assertOnboardingShown(main);
        AppSettings.getSettings().putBoolean("obml_ad_blocking", true);

        main.findViewById(R.id.disable_adblock).performClick();
        AppLauncher.run(main, 500);
        assertFalse(AppSettings.getSettings().getBoolean2("obml_ad_blocking"));
        assertFalse(AppSettings.getSettings().getBoolean2("turbo_ad_blocking"));
        assertOnboardingGone(main);
    }
}
