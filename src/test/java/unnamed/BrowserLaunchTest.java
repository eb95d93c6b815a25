/*
 * Checks two paths through launch under Robolectric. In the first, a returning user's launcher (a
 * Browser) finishes at once and hands over to the browser activity, whose splash gives way to a
 * single start-page tab. In the second, a MiniActivity opened straight from a link forwards to the
 * launcher, carrying the link, while the license is unanswered or stored as declined. ColdStart
 * prepares the user and yields the controllers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.opera.android.MiniActivity;
import com.opera.mini.android.Browser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/**
 * Launching the app: the launcher holds the start until the license is accepted and startup is
 * done, then hands over to the browser activity, which shows its splash until its deferred
 * initialisation has opened the start page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserLaunchTest {
    /**
     * JUnit runs this after every test, even one whose assertions threw.
     */
    @After
    public void endBrowser() {
        ColdStart.end();
    }

    @Test
    public void returningUserGoesStraightToTheBrowserWhichDropsItsSplashOnceLoaded() throws Exception {
        ColdStart.returningUser();
        Browser launcher = ColdStart.launcher(ColdStart.launchIntent()).get();
        assertNull("no license screen", launcher.findViewById(R.id.icon));
        // Finishing already after the launcher's setup means it handed over without waiting for
        // input.
        assertTrue("the launcher hands over at once", launcher.isFinishing());

        // Builds the activity the launcher handed over to.
        ActivityController<? extends Activity> controller = ColdStart.next(launcher);
        Activity main = controller.get();
        assertTrue(main instanceof MiniActivity);
        View splash = main.findViewById(R.id.splash_view);
        assertNotNull(splash);
        assertEquals(View.VISIBLE, splash.getVisibility());

        // Lets three seconds of main-thread work pass so the deferred initialisation can open the
        // start page.
        AppLauncher.run(main, 3000);
        // Null rather than hidden: the splash view is removed from the hierarchy.
        assertNull("the splash is gone", main.findViewById(R.id.splash_view));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content).getVisibility());
        View urlField = main.findViewById(R.id.url_field);
        assertTrue(urlField.isShown());
        TabManager tabs = ((BrowserActivity) main).tabManager;
        assertEquals(1, tabs.getTabCount());
        assertEquals("operaui://startpage", tabs.getActiveTab().getUrl());
    }

    @Test
    public void browserActivityForwardsToTheLauncherUntilTheLicenseIsAccepted() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.org/page"));
        // Targeting MiniActivity explicitly makes the link reach the browser activity directly,
        // skipping the launcher.
        link.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MiniActivity.class);
        // An activity that finishes in onCreate is destroyed next, without starting.
        ActivityController<MiniActivity> first = Robolectric.buildActivity(MiniActivity.class, link).create();
        BrowserActivity unanswered = first.get();
        assertTrue(unanswered.isFinishing());
        // Robolectric records the intent rather than starting it, so the forwarding can be
        // inspected.
        Intent forwarded = shadowOf(unanswered).getNextStartedActivity();
        assertEquals(Browser.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("the link goes along", link.getData(), forwarded.getData());
        assertNull("nothing of the browser is set up", unanswered.findViewById(R.id.url_field));
        // Destroyed here, as Android would after a finish in onCreate.
        first.destroy();

        // Accepted here, but declined in the older app whose data this one took over.
        ColdStart.returningUser();
        PushedContentLoader.start();
        assertTrue("startup itself is done", FlaggedTaskQueue.hasFlags(8332));
        // commit writes synchronously, so the declined state is stored before the second create
        // reads it.
        AppServices.getPreferences(PrefKey.GENERAL).edit().putString("eula_state", "DECLINED").commit();
        ActivityController<MiniActivity> second = Robolectric.buildActivity(MiniActivity.class, link).create();
        BrowserActivity declined = second.get();
        assertTrue(declined.isFinishing());
        assertEquals(Browser.class.getName(),
                shadowOf(declined).getNextStartedActivity().getComponent().getClassName());
        // The stored declined state wins over the acceptance set up by returningUser.
        assertFalse(AppSettings.isEulaAccepted());
        second.destroy();
    }
}
