/*
 * Drives the data savings screen and its statistics, both through a started browser and through
 * direct calls. The screen tests open settings and then the Data savings row by taps. They feed
 * proxy reports through CompressionStatsTask and let the activity run a few hundred milliseconds
 * before checking the screen, DataSavingsStats and SettingsManager. The other tests call
 * DataSavingsStats, CompressionStats and setCompressionMode directly, and count the SettingEvents
 * posted on EventBus. Settings and statistics come from static accessors, so each step reads the
 * state the earlier steps leave.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.opera.android.settings.SwitchButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/**
 * Data savings: the mode switch on the data savings screen and the counters the app records from
 * the data-saving proxy's traffic reports (the proxy is a server; its reports are fed in as the
 * proxy's stats callback hands them to the app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataSavingsTest {
    private final SettingsManager settings = AppSettings.getSettings();

    @Test
    public void savingsScreenShowsReportedTrafficSwitchesModeAndResets() throws Exception {
        StartedBrowser started = StartedBrowser.start();
        BrowserActivity main = started.activity;
        try {
            BrowsingFixture.declineThemeChooser(main);
            // A new installation starts counting from its first page load.
            EventBus.dispatchEvent(new PageLoadEvent(main.tabManager.getActiveTab(), false));
            // A value of 0 shows that the pending initial reset was used up by that page load.
            assertEquals(0, settings.getInt("pending_initial_savings_reset"));

            DataSavingsFragment screen = openDataSavings(main);
            assertEquals("Turbo is the default mode", CompressionMode.TURBO, settings.getCompressionMode());
            SwitchButton modeSwitch = (SwitchButton) screen.rootView.findViewById(R.id.compression_mode_switch);
            SwitchButton wifiSwitch = (SwitchButton) screen.rootView.findViewById(R.id.compression_on_wifi);
            // An unchecked mode switch means TURBO. The Wi-Fi row is usable in that mode, and the
            // clear button stays disabled while there is no history.
            assertFalse(modeSwitch.isChecked());
            assertTrue(wifiSwitch.isEnabled());
            assertFalse("nothing to clear yet",
                    screen.rootView.findViewById(R.id.clear_data_savings_history_popup_button).isEnabled());
            assertNotNull("each switch says what it turns on", LoopbackBrowser.findText(modeSwitch, "Maximum savings"));
            assertNotNull(LoopbackBrowser.findText(wifiSwitch, "Save data on Wi-Fi too"));
            Finger.photo("data_savings");

            // The proxy reports 1 MB fetched as 250 kB, one optimised video and three blocked ads.
            new CompressionStatsTask(250_000, 1_000_000, 1, 3).run();
            AppLauncher.run(main, 300);
            // Savings are (1,000,000 - 250,000) / 1,000,000 = 75%, which is 750,000 bytes saved in
            // total.
            assertEquals("75%", text(screen, R.id.data_savings_usage_percentage));
            assertEquals(750_000, DataSavingsStats.bytesSavedTotal());
            assertEquals(3, DataSavingsStats.adsBlockedTotal());
            assertEquals(1, DataSavingsStats.videosOptimized());
            // Index 0 of the recent days is today, and it holds this report's raw byte counts.
            DailySavingsRecord today = (DailySavingsRecord) DataSavingsStats.getRecentDays().get(0);
            assertEquals(250_000, today.compressedBytes);
            assertEquals(1_000_000, today.uncompressedBytes);

            // The mode switch: on is the compressed-page mode, in which the Turbo-only rows are off.
            Finger.tap(modeSwitch);
            AppLauncher.run(main, 300);
            // In OBML the Wi-Fi row is disabled and the image quality row carries the image_mode
            // tag. Views are looked up again after each tap.
            assertEquals(CompressionMode.OBML, settings.getCompressionMode());
            assertFalse(((SwitchButton) screen.rootView.findViewById(R.id.compression_on_wifi)).isEnabled());
            assertEquals("image_mode", screen.rootView.findViewById(R.id.image_quality_button).getTag());
            Finger.tap(screen.rootView.findViewById(R.id.compression_mode_switch));
            AppLauncher.run(main, 300);
            assertEquals(CompressionMode.TURBO, settings.getCompressionMode());

            // The data savings switch turns savings off (pages load without compression) and on.
            SwitchButton savings = (SwitchButton) screen.rootView.findViewById(R.id.data_savings_switch);
            assertTrue(savings.isChecked());
            Finger.tap(savings);
            AppLauncher.run(main, 300);
            // Turning savings off stores NO_COMPRESSION, and in that mode the Wi-Fi row is
            // disabled as well.
            assertEquals(CompressionMode.NO_COMPRESSION, settings.getCompressionMode());
            assertFalse(((SwitchButton) screen.rootView.findViewById(R.id.compression_on_wifi)).isEnabled());
            Finger.photo("data-savings-off");
            Finger.tap(screen.rootView.findViewById(R.id.data_savings_switch));
            AppLauncher.run(main, 300);
            assertEquals(CompressionMode.TURBO, settings.getCompressionMode());

            // The toolbar's Back goes back to the settings.
            Finger.tap(screen.rootView.findViewById(R.id.toolbar_back_button));
            AppLauncher.run(main, 500);
            // Back removes the data savings fragment and leaves the main settings resumed.
            assertFalse(screen.isAdded());
            assertNotNull(resumed(main, MainSettingsFragment.class));

            // Reopened, the screen offers to clear the statistics; confirming empties them.
            main.getSupportFragmentManager().popBackStackImmediate();
            screen = openDataSavings(main);
            View clear = screen.rootView.findViewById(R.id.clear_data_savings_history_popup_button);
            assertTrue(clear.isEnabled());
            // The button is scrolled into view first, so the tap lands on a visible button.
            clear.requestRectangleOnScreen(new Rect(0, 0, clear.getWidth(), clear.getHeight()), true);
            AppLauncher.run(main, 300);
            Finger.tap(clear);
            AppLauncher.run(main, 500);
            // The confirmation is a ResetDefaultDialogFragment added under the tag "dialog". Its
            // positive button clears the statistics.
            ResetDefaultDialogFragment confirm = (ResetDefaultDialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("dialog");
            Finger.tap(confirm.getDialog().findViewById(R.id.dialogButtonPositive));
            AppLauncher.run(main, 500);
            assertEquals(0, DataSavingsStats.totalUncompressedBytes());
            assertEquals(0, DataSavingsStats.adsBlockedTotal());
            assertFalse(clear.isEnabled());
            assertEquals("0%", text(screen, R.id.data_savings_usage_percentage));
            assertEquals("0 B", text(screen, R.id.data_savings_usage_stats));
            assertNull("no second reset control that does nothing", LoopbackBrowser.findText(screen.rootView, "Reset"));
            Finger.photo("data-savings-reset");
        } finally {
            started.close();
        }
    }

    /**
     * A web page typed into the URL field loads in the WebView while data savings run in the
     * Turbo mode, and in the page engine once the user picks the compressed-page mode.
     */
    @Test
    public void aTypedPageLoadsInTheWebViewOrThePageEngineAsTheModeSays() throws Exception {
        StartedBrowser started = StartedBrowser.start();
        BrowserActivity main = started.activity;
        try {
            BrowsingFixture.declineThemeChooser(main);
            BrowsingFixture.submitInUrlField(main, started.page("/news.html", "Today's news", "All the news."));
            // runUntil keeps the activity running for up to 5 seconds, until the tab's title
            // matches the served page.
            assertTrue("the WebView fetches the page and its title reaches the tab", started.runUntil(
                    () -> "Today's news".equals(main.tabManager.getActiveTab().getTitle()), 5000));
            assertEquals(PageEngine.Webview, main.tabManager.getActiveTab().getLoadType());

            Finger.tap(openDataSavings(main).rootView.findViewById(R.id.compression_mode_switch));
            AppLauncher.run(main, 300);
            assertEquals(CompressionMode.OBML, settings.getCompressionMode());
            // The two pops close the data savings screen and then the settings, returning to
            // browsing.
            main.getSupportFragmentManager().popBackStackImmediate();
            main.getSupportFragmentManager().popBackStackImmediate();
            AppLauncher.run(main, 300);
            BrowsingFixture.submitInUrlField(main, started.page("/weather.html", "Weather", "Sunny."));
            assertTrue("the page engine fetches the page and its title reaches the tab", started.runUntil(
                    () -> "Weather".equals(main.tabManager.getActiveTab().getTitle()), 5000));
            // With OBML stored, the same kind of typed load now goes through the OBML engine.
            assertEquals(PageEngine.OBML, main.tabManager.getActiveTab().getLoadType());
            Finger.photo("page-engine-page");
        } finally {
            started.close();
        }
    }

    /**
     * Opens settings through onSettings, scrolls to the row labelled "Data savings" and taps it.
     * It returns the resumed DataSavingsFragment, or null if none is resumed after 500 ms.
     */
    private static DataSavingsFragment openDataSavings(BrowserActivity main) throws InterruptedException {
        main.onSettings();
        AppLauncher.run(main, 500);
        View row = LoopbackBrowser.findText(resumed(main, MainSettingsFragment.class).getView(), "Data savings");
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppLauncher.run(main, 300);
        Finger.tap(row);
        AppLauncher.run(main, 500);
        return resumed(main, DataSavingsFragment.class);
    }

    /**
     * Scans every fragment and keeps the last resumed one of the given type in the manager's list.
     * Fragments that are not resumed are skipped, and null means none matched.
     */
    private static <T extends Fragment> T resumed(BrowserActivity main, Class<T> type) {
        T shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                shown = type.cast(fragment);
            }
        }
        return shown;
    }

    private static String text(DataSavingsFragment screen, int id) {
        return ((TextView) screen.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyHistoryAddsEachReportToItsDayAndSurvivesClearedCounters() {
        // Counting starts from cleared statistics; the screen's first look at the history records
        // where counting starts.
        DataSavingsStats.resetAllStats();
        DataSavingsStats.getRecentDays();
        // Reports of 100/400 and 200/600 add up to 300/1000 for today. TURBO therefore shows (1000
        // - 300) / 1000 = 70%, while NO_COMPRESSION shows no savings.
        new CompressionStatsTask(100, 400, 0, 0).run();
        new CompressionStatsTask(200, 600, 0, 0).run();
        DailySavingsRecord today = (DailySavingsRecord) DataSavingsStats.getRecentDays().get(0);
        assertEquals(300, today.compressedBytes);
        assertEquals(1000, today.uncompressedBytes);
        assertEquals(70, DataSavingsStats.percentSavedFor(CompressionMode.TURBO));
        assertEquals(0, DataSavingsStats.percentSavedFor(CompressionMode.NO_COMPRESSION));

        // Counters cleared elsewhere (lower than the last seen totals) add nothing to the day.
        CompressionStats.getInstance().saveTotals(0, 0, 0, 0);
        new CompressionStatsTask(50, 100, 0, 0).run();
        List recent = DataSavingsStats.getRecentDays();
        today = (DailySavingsRecord) recent.get(0);
        assertEquals(300, today.compressedBytes);
        assertEquals(1000, today.uncompressedBytes);
        // The history here spans ten days with today first. Days without any report hold zero
        // records.
        assertEquals("ten days, the older ones empty", 10, recent.size());
        assertEquals(0, ((DailySavingsRecord) recent.get(1)).uncompressedBytes);

        // A pending reset reports zero until the next page load, which then clears everything.
        DataSavingsStats.resetStatsIfPending(true);
        assertEquals(0, DataSavingsStats.totalUncompressedBytes());
        assertEquals(0, DataSavingsStats.percentSavedTotal());
        // A page load with no tab is enough to carry out the reset, and it empties
        // CompressionStats' stored totals as well.
        EventBus.dispatchEvent(new PageLoadEvent(null, false));
        assertEquals(0, settings.getInt("pending_initial_savings_reset"));
        assertEquals(0, CompressionStats.getInstance().getLong("uncompressed_bytes"));
        // 10 of 40 bytes sent on fresh totals gives (40 - 10) / 40 = 75%.
        new CompressionStatsTask(10, 40, 0, 0).run();
        assertEquals(75, DataSavingsStats.percentSavedTotal());
    }

    @Test
    public void modeIsStoredAsCompressionAndEngineAndAnnouncedOnlyWhenItChanges() {
        // Counts announcements by setting key. Unregistering in finally stops the counter from
        // receiving events after the test.
        SettingEvents events = new SettingEvents();
        EventBus.register(events);
        try {
            // Before any explicit choice the server may switch TURBO on; the first
            // setCompressionMode ends that.
            assertTrue("the server may switch Turbo on while the user never chose", settings.isTurboSwitchAllowed());
            settings.setCompressionMode(CompressionMode.NO_COMPRESSION);
            // NO_COMPRESSION is stored as compression OFF together with the NATIVE WebView mode,
            // and getCompressionMode still returns NO_COMPRESSION.
            assertEquals(CompressionOption.OFF, settings.getCompression());
            assertEquals(WebviewMode.NATIVE, settings.getWebviewMode());
            assertEquals(CompressionMode.NO_COMPRESSION, settings.getCompressionMode());
            assertFalse(settings.isTurboSwitchAllowed());
            assertEquals(1, events.count("compression_mode"));
            settings.setCompressionMode(CompressionMode.NO_COMPRESSION);
            assertEquals("no change, no announcement", 1, events.count("compression_mode"));
            settings.setCompressionMode(CompressionMode.OBML);
            assertEquals(CompressionMode.OBML, settings.getCompressionMode());
            settings.setCompressionMode(CompressionMode.TURBO);
            assertEquals(CompressionMode.TURBO, settings.getCompressionMode());
            // There are three announcements, for NO_COMPRESSION, OBML and TURBO; the repeated
            // NO_COMPRESSION adds none.
            assertEquals(3, events.count("compression_mode"));
        } finally {
            EventBus.unregister(events);
        }
    }

    /** Counts the setting changes announced on the bus. */
    public static final class SettingEvents {
        private final java.util.List<String> keys = new java.util.ArrayList<>();

        /**
         * EventBus calls this for every SettingEvent. The key is kept so count can tell the
         * settings apart.
         */
        @Subscribe
        public void onSetting(SettingEvent event) {
            keys.add(event.key);
        }

        int count(String key) {
            // Returns how many announcements were recorded for the key, or 0 if there were none.
            return java.util.Collections.frequency(keys, key);
        }
    }
}
