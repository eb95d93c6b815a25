/*
 * Checks that the start page's news feed, served twelve articles by a FeedServer and given no ad,
 * lists its articles back to back and reports no ad impression. AdEvents records the bus's
 * impression and click events as text, count tallies those records by kind and suffix, and find
 * searches the shown view tree for a text.
 */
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
            // Recorded as impression, the order, then first when the event says so, for example
            // impression 3 first.
            events.add("impression " + event.order + (event.first ? " first" : ""));
        }

        @Subscribe
        public void onClick(ToggleState event) {
            events.add("click " + event.count + (event.enabled ? " first" : ""));
        }
    }

    /**
     * Counts entries that begin with the kind and end with the suffix; an empty suffix counts
     * every entry of that kind.
     */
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
        // A view that is not visible is skipped with all its children; children are searched depth
        // first in index order, the first match wins, and null means no match.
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
    public void withNoAdToGiveTheFeedShowsItsArticlesWithoutAdsOrErrors() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            // Ids and titles alternate: n0, News 0, n1, News 1, up to n11, News 11, 24 entries in
            // all.
            String[] articles = new String[24];
            for (int i = 0; i < 12; i++) {
                articles[2 * i] = "n" + i;
                articles[2 * i + 1] = "News " + i;
            }
            server.answers.put("/news/api/1.0/suggestions/list", server.articles(articles));
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            AdEvents events = new AdEvents();
            // Registered before the browser starts, so events from the feed's first layout are
            // caught.
            EventBus.register(events);
            BrowserActivity browser = FeedServer.startBrowser();
            BrowsingFixture.declineThemeChooser(browser);
            AppLauncher.run(browser, 2000);

            // The ad slots after the 4th and the 7th article asked the ad networks, which had no ad:
            // the slots are left out, and the articles follow each other.
            List<String> texts = FeedServer.texts(browser.dragController.recyclerView);
            List<String> shown = new ArrayList<>();
            // Each article should show its feed's URL and then its title: 16 texts for articles 0
            // to 7.
            for (int i = 0; i < 8; i++) {
                shown.add("http://feed.invalid/");
                shown.add("News " + i);
            }
            // first is the URL text just before News 0; the next 16 texts must be exactly the
            // expected ones, which an ad slot between two articles would break.
            int first = texts.indexOf("News 0") - 1;
            assertEquals(texts.toString(), shown, texts.subList(first, first + shown.size()));
            // The empty suffix counts impressions of every kind, and there must be none.
            assertEquals(events.events.toString(), 0, count(events.events, "impression", ""));
            Finger.photo("feed-without-ads");
        }
    }
}
