/*
 * These tests run under NewProcessTestRunner, with the BrowserStart rule starting the activity.
 * startUpdateServer serves an offer for a version one above the installed versionCode and points
 * update_check_url at that server. It must run before touchUpdate starts the browser, which then
 * waits for the snackbar, taps its Update and runs briefly. The tests then check where the tap led
 * and that updateChecker.snackbar was cleared. Each test stops its server in a finally block, even
 * when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.opera.android.utilities.SystemUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** A newer version of the app, offered at the browser's start in a snackbar. */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateOfferTest {
    /**
     * Starts the browser activity when a test asks for it.
     */
    @Rule
    public final BrowserStart app = new BrowserStart();

    private static Intent nextStarted(BrowserActivity main) {
        // The activity's shadow is asked first, then the application's, because the intent may be
        // started from either context.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the local update server, which offers the next version (with the address of its page
     * /new.html when withPage is set) and serves that page; update_check_url points at it.
     */
    private static BrowsingFixture.Site startUpdateServer(boolean withPage) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Offering installed + 1 always makes the offer newer. For example, with an installed
        // versionCode of 100 the body is {"version_code":101}, with a url field added when
        // withPage is set.
        int installed = SystemUtil.getPackageInfo(context, context.getPackageName()).versionCode;
        BrowsingFixture.Site server = new BrowsingFixture.Site();
        server.serve("/update", "application/json", "{\"version_code\":" + (installed + 1)
                + (withPage ? ",\"url\":\"" + server.url("/new.html") + "\"" : "") + "}");
        server.serve("/new.html", "text/html", "<html><head><title>What's new</title></head><body><p>What's new</p></body></html>");
        // Written before the browser starts, so its update check asks this server.
        AppSettings.getSettings().putString("update_check_url", server.url("/update"));
        return server;
    }

    /** Starts the browser, waits for the update snackbar and touches its Update. */
    private BrowserActivity touchUpdate() throws Exception {
        BrowserActivity main = app.start();
        BrowsingFixture.declineThemeChooser(main);
        View bar = main.findViewById(R.id.coordinator);
        // The snackbar text may take up to 3000 ms to appear after start.
        assertTrue("the update snackbar", BrowsingFixture.runUntil(main,
                () -> LoopbackBrowser.findText(bar, main.getString(R.string.update_available_message)) != null, 3000));
        Finger.photo("update_offer");
        // Exactly one window, so no dialog, such as the theme chooser, covers the snackbar.
        assertEquals("one offer, no dialog over it", 1, Finger.windows().size());
        View update = LoopbackBrowser.findText(bar, main.getString(R.string.update_button));
        assertNotNull(update);
        Finger.tap(update);
        // Runs the activity for 500 ms so the tap is handled before the caller checks the result.
        AppLauncher.run(main, 500);
        return main;
    }

    @Test
    public void anOfferedVersionShowsInTheSnackbarAndItsButtonOpensTheStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BrowsingFixture.Site server = startUpdateServer(false);

        // A store app takes market links.
        ComponentName storeApp = new ComponentName("org.example.store", "org.example.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("market");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(storeApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(storeApp, filter);
        try {
            BrowserActivity main = touchUpdate();
            Intent store = nextStarted(main);
            assertNotNull(store);
            // The store link carries the app's own package name.
            assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
            assertNull(main.updateChecker.snackbar);
        } finally {
            server.stop();
        }
    }

    @Test
    public void anOfferWithAWebAddressOpensItsPage() throws Exception {
        BrowsingFixture.Site server = startUpdateServer(true);
        try {
            BrowserActivity main = touchUpdate();
            String page = server.url("/new.html");
            // Both the URL and the page's title must reach the active tab, so a merely requested
            // URL is not enough.
            assertTrue("the offer's page opens", BrowsingFixture.runUntil(main,
                    () -> page.equals(BrowsingFixture.activeTab(main).getUrl())
                            && "What's new".equals(BrowsingFixture.activeTab(main).getTitle()), 5000));
            Finger.photo("update_offer_page_opened");
            assertNull(main.updateChecker.snackbar);
        } finally {
            server.stop();
        }
    }
}
