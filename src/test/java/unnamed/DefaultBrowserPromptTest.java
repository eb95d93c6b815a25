/*
 * Checks that, on the third counted start while another browser is the preferred handler for web
 * links, the app shows its default-browser prompt, and that approving it leads to a second prompt
 * whose button opens the system's app-details screen for that other browser. The helper sets up
 * the shadow package manager first, then the test writes the prompt's preference counters, and
 * only then starts the app through the rule. Every later step taps a view, runs the looper for a
 * while and then looks again, because each prompt appears or goes away only after queued work
 * runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The prompt that asks the user to make the app the default browser. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultBrowserPromptTest {
    /**
     * One package name ties the setup together: the fake resolve info, the preferred activity, the
     * seeded preference and the expected "package:" data of the details intent.
     */
    private static final String OTHER = "org.example.otherbrowser";

    /**
     * The rule starts nothing by itself; app.start() is called only after the preferences are
     * written, so the first launch reads them.
     */
    @Rule
    public final BrowserStart app = new BrowserStart();

    /** Another browser is installed and is the one web links open in. */
    private static void otherBrowserIsDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = OTHER;
        info.activityInfo.name = OTHER + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = OTHER;
        info.activityInfo.nonLocalizedLabel = "Other browser";
        // The match level is the same as the one passed to addPreferredActivity below, so the
        // resolve info and the preference describe the same scheme-level match.
        info.match = IntentFilter.MATCH_CATEGORY_SCHEME;
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.browser.example/mobile/android"));
        // After this, an http VIEW intent resolves to the fake browser, whose label "Other
        // browser" is the name the clear prompt later shows.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, info);
        // The user picked it to open web links.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // The null set of alternatives makes the fake browser the preferred handler of http VIEW
        // intents in the shadow package manager.
        context.getPackageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_SCHEME, null,
                new ComponentName(OTHER, OTHER + ".Main"));
        // The system's screen of an app's details.
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        IntentFilter detailsFilter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        detailsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        detailsFilter.addDataScheme("package");
        // The activity must exist before an intent filter can be attached to it, so that an
        // application-details intent with a package: URI resolves.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(details);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(details, detailsFilter);
    }

    @Test
    public void theThirdStartAsksAndAcceptingLeadsToClearingTheOtherDefault() throws Exception {
        // Runs before any preference is written or the app started, so the app sees the other
        // browser from its first look.
        otherBrowserIsDefault();
        // Two starts with this default browser were counted before; this is the third.
        AppServices.getPreferences(PrefKey.GENERAL).edit()
                .putString("dbp_default_browser_package", OTHER)
                .putInt("dbp_application_ready_count", 2).apply();
        StartedBrowser.settle();

        BrowserActivity main = app.start();
        View popups = main.getWindow().getDecorView();
        View approve = popups.findViewById(R.id.popup_default_browser_approve);
        assertNotNull("the prompt", approve);
        // The prompt records each time it is shown, so a single start gives exactly 1.
        assertEquals(1, AppServices.getPreferences(PrefKey.GENERAL).getInt("dbp_showed_times", 0));
        Finger.photo("default_browser_prompt");

        Finger.tap(approve);
        // Lets the approval's queued work run, so the follow-up prompt exists before the views are
        // searched again.
        AppLauncher.run(main, 1500);
        View clear = popups.findViewById(R.id.clear_default_browser_title);
        assertNotNull("the prompt to clear the other default", clear);
        // The label set in the helper is what names the other browser in the prompt.
        assertNotNull(LoopbackBrowser.findText(popups, "Other browser"));
        assertEquals("Clear the defaults of", ((TextView) clear).getText().toString());
        Finger.photo("clear_default_prompt");

        // Its button opens the system's details of the other browser, where its default is cleared.
        Finger.tap(clear);
        AppLauncher.run(main, 500);
        // Robolectric records a started activity instead of launching it, so the details intent
        // can be read back here.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // With the constant above this is "package:org.example.otherbrowser", the form the details
        // screen expects.
        assertEquals("package:" + OTHER, details.getDataString());
        // The clear prompt is dismissed once it has sent the user to the details screen.
        assertNull("the prompt is gone", popups.findViewById(R.id.clear_default_browser_title));
        Finger.photo("clear_default_prompt_gone");
    }
}
