/*
 * Checks ad blocking from the user's side against a local FeedServer. The first test flips the
 * data-savings switch and checks that both setting keys and the engine's value follow, leaving
 * blocking on. It then loads a page the server holds back, so the page is still loading while two
 * block counts are reported and the badge sums them. The second test taps the main menu's
 * block-ads row and checks that the setting flips. findView and seen search the live view tree so
 * that only visible, fully opaque views count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.adblock.BadgeUi;
import com.opera.android.settings.SwitchButton;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;
import standin.Vm;

/** Ad blocking: its switch in the data savings settings, and the badge counting a page's blocked ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdBlockTest {

    /**
     * A depth-first search for the first view of the type that is also shown, so a hidden instance
     * earlier in the tree is passed over. Returns null when there is none.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown and opaque, and so are all its parents. */
    private static boolean seen(View view) {
        // Walks from the view up through each parent that is itself a View and stops at the root.
        // Any level that is not VISIBLE or has alpha below 1 makes the whole view count as unseen.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() < 1f) {
                return false;
            }
        }
        return true;
    }

    @Test
    @Config(instrumentedPackages = "fresh.AdBlockTest.ui")
    public void switchTurnsBlockingOnAndTheBadgeCountsTheBlockedAdsOfTheLoadingPage() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            server.answers.put("/slow", "<html><body>Slow page</body></html>");
            // The server holds back the /slow answer until this latch counts down, keeping the
            // page in its loading state while the badge is checked.
            CountDownLatch answer = new CountDownLatch(1);
            server.holds.put("/slow", answer);
            BrowsingFixture.dataSavingsOn();
            BrowserActivity browser = FeedServer.startBrowser();
            DiscoverSettingsTest.pressBack(browser);  // a new user's onboarding goes first
            SettingsManager settings = AppSettings.getSettings();
            // The starting value is read rather than assumed, so the test works whichever way the
            // setting begins.
            boolean blocking = settings.getBoolean2("obml_ad_blocking");

            // The data savings settings (main menu) hold the switch; it sets both modes' keys and
            // the page engine follows.
            EventBus.dispatchEvent(StyleKind.FIVE);
            AppLauncher.run(browser, 500);
            SwitchButton adBlocking = (SwitchButton) browser.findViewById(R.id.thirdparty_scripts_button);
            assertEquals(blocking, adBlocking.isChecked());
            // One click must flip the obml key, the turbo key and the engine's adBlocking value
            // together.
            adBlocking.performClick();
            assertEquals(!blocking, settings.getBoolean2("obml_ad_blocking"));
            assertEquals(!blocking, settings.getBoolean2("turbo_ad_blocking"));
            assertEquals(!blocking, Vm.get("adBlocking"));
            // If blocking began on, the first click turned it off; a second click turns it back
            // on, so the page below loads with blocking.
            if (blocking) {
                adBlocking.performClick();
            }
            assertEquals(true, Vm.get("adBlocking"));
            DiscoverSettingsTest.pressBack(browser);
            AppLauncher.run(browser, 300);

            // While a page loads the engine reports the ads it blocked; the badge counts them.
            browser.tabManager.getActiveTab().loadUrl(BrowsingFixture.webHost(server.server) + "/slow", null, AnalyticsKeys.TYPED);
            AppLauncher.run(browser, 500);
            ScrollView2 page = (ScrollView2) ((BrowserTabController) browser.tabManager.getActiveTab()).pageLoader.controller;
            // Two reports during the load, 3 and 2: the counter must show their sum, 5.
            page.reportCount(3);
            page.reportCount(2);
            AppLauncher.run(browser, 300);
            BadgeUi badge = findView(browser.getWindow().getDecorView(), BadgeUi.class);
            assertNotNull("the badge shows", badge);
            TextView counter = (TextView) badge.findViewById(R.id.badge_counter);
            assertEquals("5", counter.getText().toString());
            // seen needs alpha 1 on the counter and on every parent, so it is checked only after a
            // further second has run.
            AppLauncher.run(browser, 1000);
            assertTrue("the counter shows", seen(counter));

            // Releasing the latch lets the server answer /slow, so the load finishes.
            answer.countDown();
            // The page has loaded: once a new user's label has shown for its 5 s, the badge goes
            // away a second later.
            AppLauncher.run(browser, 6000);
            // A single request shows the page was fetched once and not loaded again.
            assertEquals(1, server.requestsTo("/slow").size());
            assertEquals(View.GONE, badge.getVisibility());
        }
    }

    @Test
    public void theMenusBlockAdsRowSwitchesAdBlocking() throws Exception {
        StartedBrowser browser = StartedBrowser.start(() -> {
            StartedBrowser.settle();
            BrowsingFixture.dataSavingsOn();
        });
        try {
            SettingsManager settings = AppSettings.getSettings();
            boolean blocking = settings.getBoolean2("obml_ad_blocking");
            View row = Finger.menuEntry(browser.activity, R.string.menu_block_ads);
            Finger.photo("main_menu_block_ads");
            Finger.tap(row);
            browser.run(300);
            assertEquals(!blocking, settings.getBoolean2("obml_ad_blocking"));
        } finally {
            browser.close();
        }
    }
}
