/*
 * Checks both modes of the start page in one run against a local feed server. In the default mode
 * it shows the speed dial only: plain tiles, a user-named folder and the closing add tile, with no
 * feed. Switching the start page setting to feed mode while the browser runs adds the news items
 * below the same speed dial.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The start page (operaui://startpage): the speed dial on top, the feed pages below it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPageTest {

    @Test
    @Config(instrumentedPackages = "fresh.StartPageTest.ui")
    public void startPageShowsTheSpeedDialAndInFeedModeTheNewsFeed() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            BrowserActivity browser = FeedServer.startBrowser();
            assertEquals("operaui://startpage", browser.tabManager.getActiveTab().getUrl());
            StartPageFragment startPage = browser.dragController;

            FavoritesManager favorites = AppServices.getFavoritesManager();
            // Three tiles; merging two of them leaves "Example" plus one folder.
            favorites.addFavorite("Example", "http://example.com/", null);
            favorites.addFavorite("Docs", "http://docs.example/", null);
            favorites.addFavorite("News", "http://news.example/", null);
            // Tiles dropped on each other make a folder (SpeedDialFoldersTest), named by the user.
            FavoriteGridAdapter.replaceItem(favorites.findItemsByTitle("News").get(0),
                    favorites.findItemsByTitle("Docs").get(0));
            // The folder is expected as the root's second child, after "Example"; the renamed
            // title is what the layout check finds below.
            favorites.getLocalRoot().getChild(1).setTitle("Reading");
            AppLauncher.run(browser, 500);
            BrowsingFixture.declineThemeChooser(browser);
            Finger.photo("start_page");
            List<String> texts = FeedServer.texts(startPage.recyclerView);
            assertTrue(texts.toString(), texts.contains("Example"));
            View folderTitle = LoopbackBrowser.findText(startPage.recyclerView, "Reading");
            View folder = (View) folderTitle.getParent();
            assertTrue("the folder's name shows below its preview",
                    folderTitle.getTop() >= folder.findViewById(R.id.folder_grid).getBottom());
            Finger.centre(folder);
            assertTrue("the speed dial ends with its add tile", texts.contains("+"));
            assertFalse("the speed dial mode shows no feed", texts.contains("Title one"));
            // Speed dial mode must not contact the suggestions path at all.
            assertTrue(server.requestsTo("suggestions").isEmpty());

            // The start page setting switches to the feed, as its settings screen does.
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            // Two seconds give the feed time to be fetched and bound after the mode switch.
            AppLauncher.run(browser, 2000);
            texts = FeedServer.texts(startPage.recyclerView);
            assertTrue(texts.toString(), texts.contains("Example"));
            assertTrue(texts.toString(), texts.contains("Title one"));
            assertTrue(texts.toString(), texts.contains("Title two"));
            // The speed dial keeps its place above the feed, so its tile's text comes before the
            // first news title.
            assertTrue(texts.indexOf("Example") < texts.indexOf("Title one"));
        }
    }
}
