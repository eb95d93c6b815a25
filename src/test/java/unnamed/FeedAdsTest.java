package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The ads of the start page's news feed: placed among the articles, loaded, shown, clicked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedAdsTest {

    /** Records the feed's ad events from the bus. */
    public static final class AdEvents {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onImpression(ItemImpressionEvent event) {
            events.add("impression " + event.order + (event.first ? " first" : ""));
        }

        @Subscribe
        public void onClick(ToggleState event) {
            events.add("click " + event.count + (event.enabled ? " first" : ""));
        }
    }

    private static int count(List<String> events, String kind, String suffix) {
        int count = 0;
        for (String event : events) {
            if (event.startsWith(kind) && event.endsWith(suffix)) {
                count++;
            }
        }
        return count;
    }

    /** The shown view under the given one whose text is the given text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(instrumentedPackages = "fresh.FeedAdsTest.ui")
    public void feedPlacesAdsAmongTheArticlesAndCountsTheirImpressionsAndClicks() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            String[] articles = new String[24];
            for (int i = 0; i < 12; i++) {
                articles[2 * i] = "n" + i;
                articles[2 * i + 1] = "News " + i;
            }
            server.answers.put("/news/api/1.0/suggestions/list", server.articles(articles));
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            AdEvents events = new AdEvents();
            EventBus.register(events);
            BrowserActivity browser = FeedServer.startBrowser();

            // The first page holds 8 articles: a slot of the first kind after the 4th, one of the
            // second kind after the 7th, each filled from its own ad unit.
            List<String> texts = FeedServer.texts(browser.dragController.recyclerView);
            int installAd = texts.indexOf("App ad for ca-app-pub-0000000000000000/0000000000");
            int contentAd = texts.indexOf("Ad for ca-app-pub-0000000000000000/1111111111");
            assertEquals(texts.toString(), texts.indexOf("News 3") + 1, installAd);
            assertTrue(texts.toString(), texts.indexOf("News 6") < contentAd && contentAd < texts.indexOf("News 7"));
            assertEquals(events.events.toString(), 2, count(events.events, "impression", " first"));

            View install = find(browser.dragController.recyclerView, "Install");
            install.performClick();
            install.performClick();
            assertEquals(events.events.toString(), 2, count(events.events, "click", ""));
            assertEquals("a second click is not a new unique click", 1, count(events.events, "click", " first"));
        }
    }
}
