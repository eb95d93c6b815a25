/*
 * Runs the feed on a tall 360 by 1200 dp screen against FeedServer, checking that a category
 * chosen in the news settings filters the feed and that opening an article posts a feedback
 * report. The order matters: start on the feed tab with a theme already set, back out of
 * onboarding, open the settings from the menu, tap a category row, then press back so the choice
 * is sent and the feed reloads. After that a card is clicked and the server's recorded requests
 * are inspected. Helpers send a back key as a down event followed by an up event, and read the
 * bitmap a category row shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/**
 * The news feed's settings (its categories) and the feedback its articles send to the news
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
public class DiscoverSettingsTest {

    /** The back key, pressed and released. */
    static void pressBack(android.app.Activity activity) {
        // A down and then an up, as a real key press is delivered.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The image a category's row shows now. */
    private static Bitmap image(View row) {
        // getCurrent() resolves a container drawable to the one it shows now, so the bitmap
        // follows the row's chosen or unchosen state.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.feed_image)).getDrawable().getCurrent()).getBitmap();
    }

    @Test
    @Config(instrumentedPackages = "fresh.DiscoverSettingsTest.ui")
    public void chosenCategoryFiltersTheFeedAndAnOpenedArticleIsReported() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            server.answers.put("/article/a1", "<html><body>Article one</body></html>");
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            AppSettings.getSettings().setAppTheme(AppTheme.RED);  // the first start's theme is chosen
            BrowserActivity browser = FeedServer.startBrowser();
            assertTrue(FeedServer.texts(browser.dragController.recyclerView).contains("Title one"));
            // Before any category is chosen, the first suggestions request has no category
            // parameter.
            assertTrue(server.requestsTo("suggestions/list").get(0), !server.requestsTo("suggestions/list").get(0).contains("category="));

            // The main menu's news settings list the server's categories; a tap turns one on and
            // leaving the settings sends the choice.
            pressBack(browser);  // a new user's onboarding goes first
            Finger.tap(Finger.menuEntry(browser, R.string.menu_news_settings));
            AppLauncher.run(browser, 500);
            View technology = FeedAdsTest.find(browser.getWindow().getDecorView(), "Technology");
            assertNotNull("the settings list the categories", technology);
            assertNotNull(FeedAdsTest.find(browser.getWindow().getDecorView(), "Sports"));
            // Climbs from the matched text view to the ListView's direct child, the row that the
            // list handles taps on.
            while (!(technology.getParent() instanceof ListView)) {
                technology = (View) technology.getParent();
            }
            Finger.tap(technology);
            AppLauncher.run(browser, 300);
            Finger.photo("news_settings");
            View sports = (View) FeedAdsTest.find(browser.getWindow().getDecorView(), "Sports").getParent();
            // The tap changes the chosen row's image, so it no longer matches the image of the
            // unchosen Sports row.
            assertFalse("the chosen category is marked", image(technology).sameAs(image(sports)));
            server.answers.put("/news/api/1.0/suggestions/list", server.articles("t1", "Tech one"));
            pressBack(browser);
            AppLauncher.run(browser, 2000);
            List<String> suggestions = server.requestsTo("suggestions/list");
            // Only the newest request is checked, the one sent after leaving the settings, and it
            // carries category=tech.
            assertTrue(suggestions.toString(), suggestions.get(suggestions.size() - 1).contains("category=tech&"));
            List<String> texts = FeedServer.texts(browser.dragController.recyclerView);
            assertTrue(texts.toString(), texts.contains("Tech one"));
            assertTrue(texts.toString(), !texts.contains("Title one"));

            // An opened article is reported to the news server with what the feed knows of it.
            View card = FeedAdsTest.find(browser.dragController.recyclerView, "Tech one");
            // Climbs to the nearest ancestor that has a click listener, the card that opens the
            // article.
            while (!card.hasOnClickListeners()) {
                card = (View) card.getParent();
            }
            card.performClick();
            AppLauncher.run(browser, 1500);
            List<String> feedback = server.requestsTo("feedback/add?k=f&");
            assertEquals(server.requests.toString(), 1, feedback.size());
            String report = feedback.get(0);
            // a=t1 is the id the server gave the clicked "Tech one" article, so the report names
            // that article.
            assertTrue(report, report.startsWith("POST /news/api/1.0/feedback/add?k=f&a=t1&"));
            assertTrue(report, report.contains("&c=us&g=sports&l=en&"));
            assertTrue(report, report.contains("&s=42&"));
            // The article page itself is fetched exactly once.
            assertEquals(1, server.requestsTo("GET /article/t1").size());
        }
    }
}
