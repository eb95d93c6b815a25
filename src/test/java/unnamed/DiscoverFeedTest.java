/*
 * Drives the start page's news feed against a local FeedServer, with each test using its own
 * instrumented package. Every test prepares the device, opens the server in try-with-resources so
 * it is closed even when an assertion fails, selects the feed tab through the start_page_tabs
 * setting, and then starts the browser. The assertions read the texts of the feed's recycler view
 * and the request paths the server recorded. The tests cover the first load and what it caches, a
 * pull-to-refresh that merges new articles above the shown ones, and the action below the feed
 * that asks for the next page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The news (Discover) feed of the start page, loaded from the news server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverFeedTest {

    @Test
    @Config(instrumentedPackages = "fresh.DiscoverFeedTest.load")
    public void feedShowsTheArticlesOfTheResolvedCountryAndLanguage() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            // The setting stores the tab as the mode constant minus one.
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            BrowserActivity browser = FeedServer.startBrowser();

            List<String> texts = FeedServer.texts(browser.dragController.recyclerView);
            assertTrue(texts.toString(), texts.contains("Title one"));
            assertTrue(texts.toString(), texts.contains("Title two"));
            // The device locale (en-US) is among the server's pairs, so the feed is us:en.
            assertEquals(1, server.requestsTo("/category/list?language=en&country_language=us%3Aen").size());
            List<String> suggestions = server.requestsTo("/suggestions/list");
            assertEquals(suggestions.toString(), 1, suggestions.size());
            // The only suggestions request asks for the first page, page 0, with the country and
            // language of that pair.
            assertTrue(suggestions.get(0), suggestions.get(0).contains("language=en&country=us&page=0"));

            // The lists are kept in the feed's cache for the next start.
            assertEquals("United States", cached(CountryLanguageContract.CONTENT_URI, "country_code", "country_name").get("us"));
            assertEquals("Hindi", cached(CountryLanguageContract.CONTENT_URI, "country_code", "language_name").get("in"));
            // Maps each category id to its category_supported column; "1" marks a supported one,
            // and exactly two rows are cached.
            Map<String, String> categories = cached(CategoryContract.CONTENT_URI, "_id", "category_supported");
            assertEquals("1", categories.get("sports"));
            assertEquals("1", categories.get("tech"));
            assertEquals(2, categories.size());
        }
    }

    @Test
    @Config(instrumentedPackages = "fresh.DiscoverFeedTest.refresh")
    public void pullToRefreshAddsOnlyTheNewArticlesAboveTheShownOnes() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            BrowserActivity browser = FeedServer.startBrowser();
            BrowsingFixture.declineThemeChooser(browser);
            assertTrue(FeedServer.texts(browser.dragController.recyclerView).contains("Title one"));

            // The next answer mixes a new article (a3) with one already shown (a1), so the merge
            // has one article to add and one to skip.
            server.answers.put("/news/api/1.0/suggestions/list",
                    server.articles("a3", "Title three", "a1", "Title one"));
            pullToRefresh(browser.dragController.refreshLayout);
            AppLauncher.run(browser, 2000);
            Finger.photo("feed_refreshed");
            assertTrue("the spinner stops", !browser.dragController.refreshLayout.isRefreshing());

            List<String> texts = FeedServer.texts(browser.dragController.recyclerView);
            // One request for the first load and one for the refresh.
            assertEquals(2, server.requestsTo("/suggestions/list").size());
            assertTrue(texts.toString(), texts.contains("Title three"));
            // indexOf equals lastIndexOf only when "Title one" appears exactly once.
            assertEquals("an article already shown is not shown twice", texts.indexOf("Title one"),
                    texts.lastIndexOf("Title one"));
            // The new article sits above the shown one, and the earlier "Title two" stays in the
            // list.
            assertTrue(texts.toString(), texts.indexOf("Title three") < texts.indexOf("Title one"));
            assertTrue(texts.contains("Title two"));
        }
    }

    @Test
    @Config(instrumentedPackages = "fresh.DiscoverFeedTest.more")
    public void theActionBelowTheFeedLoadsItsNextPage() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            BrowserActivity browser = FeedServer.startBrowser();
            BrowsingFixture.declineThemeChooser(browser);
            RecyclerView list = browser.dragController.recyclerView;
            // The action below the feed is found by its text "Hide" after scrolling the list to
            // it.
            TextView action = SportsScoresTest.scrollTo(browser, list, "Hide");
            Finger.photo("feed_action");

            server.answers.put("/news/api/1.0/suggestions/list", server.articles("a3", "Title three"));
            Finger.tap(action);
            AppLauncher.run(browser, 2000);
            List<String> pages = server.requestsTo("/suggestions/list");
            assertEquals(pages.toString(), 2, pages.size());
            // The second request is the follow-up page, so it carries page=1 where the first
            // carried page=0.
            assertTrue(pages.get(1), pages.get(1).contains("page=1"));
            SportsScoresTest.scrollTo(browser, list, "Title three");
            Finger.photo("feed_next_page");
        }
    }

    /** A finger that pulls the list down from its top, past the spinner's full length, and lets go. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        // The x coordinate is the horizontal middle of the layout, so the drag stays inside it.
        Finger.drag(layout, layout.getWidth() / 2f, 20, 520, 500);
    }

    /**
     * Returns the key column mapped to the value column for every row the URI yields; if a key
     * appears twice, the row read last wins, and try-with-resources closes the cursor.
     */
    private static Map<String, String> cached(android.net.Uri uri, String key, String value) {
        Map<String, String> rows = new HashMap<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {key, value}, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return rows;
    }
}
