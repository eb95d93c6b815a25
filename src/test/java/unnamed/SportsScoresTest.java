/*
 * Drives the start page's feed end to end against a local scores server, checking that a pushed
 * sport card fetches and shows its matches. The test primes the server's answer for the events
 * path, then switches the start page to the feed. It hands the engine's card bytes straight to the
 * platform bridge, and only then expects the first fetch. `scrollTo` brings the upcoming match
 * into view. A contrast check runs over score, team and result texts, and a pull-to-refresh must
 * swap the live score in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** The live sports score cards of the start page's feed, from the sports scores server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportsScoresTest {
    /**
     * The scores path the test primes and counts requests to; each fetch of the sport card lands
     * here.
     */
    private static final String EVENTS = "/scores/v2/events/cricket/by_month";

    /**
     * Builds one cricket event with three matches in the order live, finished, upcoming, so each
     * status has its own card row; only the live match's first-team score varies between calls.
     */
    static String events(String liveScore) {
        return "[{\"event\":\"Premier Cup\",\"type\":\"cricket\",\"scores\":["
                + "{\"id\":\"m1\",\"status\":\"live\",\"date\":\"1 May\",\"time\":\"10:00\",\"format\":\"T20\","
                + "\"t1\":\"Lions\",\"t1_slug\":\"lions\",\"t1_score\":\"" + liveScore + "\","
                + "\"t2\":\"Tigers\",\"t2_slug\":\"tigers\",\"t2_score\":\"\"},"
                + "{\"id\":\"m3\",\"status\":\"post\",\"date\":\"30 Apr\",\"time\":\"10:00\",\"format\":\"T20\","
                + "\"result\":\"Owls won by 10 runs\",\"t1\":\"Owls\",\"t1_slug\":\"owls\",\"t1_score\":\"160/5 (20.0)\","
                + "\"t2\":\"Hawks\",\"t2_slug\":\"hawks\",\"t2_score\":\"150/9 (20.0)\"},"
                + "{\"id\":\"m2\",\"status\":\"pre\",\"date\":\"2 May\",\"time\":\"14:00\",\"format\":\"ODI\",\"result\":\"Starts 14:00\","
                + "\"t1\":\"Eagles\",\"t1_slug\":\"eagles\",\"t1_score\":\"\","
                + "\"t2\":\"Sharks\",\"t2_slug\":\"sharks\",\"t2_score\":\"\"}]}]";
    }

    /**
     * What the engine hands over when the server pushes the start page's cards: the cards (id,
     * type, version, empty content), then their order with the content-reset and ad provider bytes.
     */
    static void pushCards(int[][] idAndType) throws Exception {
        // First buffer: a short card count, then per card a short id, a type byte, an int version
        // of 1 and three zero bytes, as the javadoc lays out.
        ByteArrayOutputStream cards = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(cards);
        out.writeShort(idAndType.length);
        for (int[] card : idAndType) {
            out.writeShort(card[0]);
            out.writeByte(card[1]);
            out.writeInt(1);
            out.write(new byte[3]);
        }
        // Second buffer: the card order as the same ids, followed by the two trailing bytes 0 and
        // 1 the javadoc names.
        ByteArrayOutputStream layout = new ByteArrayOutputStream();
        out = new DataOutputStream(layout);
        out.writeShort(idAndType.length);
        for (int[] card : idAndType) {
            out.writeShort(card[0]);
        }
        out.writeByte(0);
        out.writeByte(1);
        // Both bridge methods are private and static, so they are reached by reflection and
        // invoked with a null receiver; the cards go first so the order that follows can name
        // them.
        Method writeBytes = PlatformBridge.class.getDeclaredMethod("writeBytes", byte[].class);
        writeBytes.setAccessible(true);
        writeBytes.invoke(null, (Object) cards.toByteArray());
        Method writeLayout = PlatformBridge.class.getDeclaredMethod("writeBytesWithFlag", int.class, byte[].class);
        writeLayout.setAccessible(true);
        // The layout goes through the flagged variant with flag 1.
        writeLayout.invoke(null, 1, layout.toByteArray());
    }

    @Test
    @Config(instrumentedPackages = "fresh.SportsScoresTest.ui")
    public void pushedSportCardShowsTheMatchesAndRefreshUpdatesTheLiveScore() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            // Primed before the browser starts so the very first fetch already gets an answer with
            // the live score 145/3.
            server.answers.put(EVENTS, events("145/3 (18.2)"));
            // The feed mode must be set before `startBrowser`, otherwise the start page opens as
            // speed dial only and shows no cards.
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            BrowserActivity browser = FeedServer.startBrowser();
            // No sport card exists yet, so nothing may have asked for scores at this point.
            assertTrue(server.requestsTo(EVENTS).isEmpty());

            BrowsingFixture.declineThemeChooser(browser);
            // Three cards, with the sport card last; the later order check relies on the news card
            // coming before it.
            pushCards(new int[][] {{0, CardType.SPEED_DIAL.id}, {1, CardType.NEWS.id}, {2, CardType.SPORT.id}});
            AppLauncher.run(browser, 1500);
            // Exactly one fetch after the push and 1.5 s of running; a second request here would
            // mean the card fetched twice on creation.
            assertEquals(1, server.requestsTo(EVENTS).size());
            RecyclerView list = browser.dragController.recyclerView;
            // "Eagles" belongs to the upcoming match, the last of the three, so scrolling to it
            // brings all matches into view.
            scrollTo(browser, list, "Eagles");
            Finger.photo("sports_scores");
            List<String> texts = FeedServer.texts(list);
            assertTrue(texts.toString(), texts.contains("Lions"));
            assertTrue("an upcoming match shows its date and time", texts.contains("2 May") && texts.contains("14:00"));
            assertTrue("the news come before the scores", texts.indexOf("Title two") < texts.indexOf("Lions"));
            // Each score, its overs and both teams of a match show side by side, readable on the
            // live match's tinted panel; a finished match shows its result.
            for (String text : new String[] {"145/3", "18.2", "Lions", "Tigers", "160/5", "Hawks", "Owls won by 10 runs"}) {
                TextView view = LoopbackBrowser.findText(list, text);
                Finger.centre(view);
                View panel = (View) view.getParent();
                // The parent panel's colour is used when it is a plain colour, white otherwise;
                // the view's own colour, if any, then overrides it, so the nearest painted
                // background wins.
                int background = panel.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) panel.getBackground()).getColor() : Color.WHITE;
                if (view.getBackground() instanceof ColorDrawable) {
                    background = ((ColorDrawable) view.getBackground()).getColor();
                }
                // Lightness runs 0 to 255, so the texts need a gap above 90; black on white gives
                // 255, while white on pure red gives 255 − 76 = 179.
                assertTrue(text + " stands out from its background",
                        Math.abs(lightness(view.getCurrentTextColor()) - lightness(background)) > 90);
            }

            // The new answer is in place before the pull, so the refresh's fetch gets the changed
            // live score.
            server.answers.put(EVENTS, events("171/4 (20.0)"));
            DiscoverFeedTest.pullToRefresh(browser.dragController.refreshLayout);
            AppLauncher.run(browser, 1500);
            texts = FeedServer.texts(list);
            // Exactly one more fetch: the pull must reach the server once and not re-add the card.
            assertEquals(2, server.requestsTo(EVENTS).size());
            assertTrue(texts.toString(), texts.contains("171/4"));
            assertTrue(texts.toString(), !texts.contains("145/3"));
            // Refresh must replace the rows, not append them; a duplicated "Lions" row would make
            // the first and last index differ.
            assertEquals("each match is shown once", texts.indexOf("Lions"), texts.lastIndexOf("Lions"));
        }
    }

    /**
     * A weighted sum of the channels scaled by 1000, so weights summing to 1000 keep the range
     * 0–255; pure green (0,255,0) gives 587·255/1000 = 149.
     */
    private static int lightness(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }

    /** Scrolls the list down as a finger does until the text shows whole inside it. */
    static TextView scrollTo(android.app.Activity activity, RecyclerView list, String text) throws InterruptedException {
        // At most 30 steps of 200 ms each, about 6 s of looper time, before the search fails.
        for (int i = 0; i < 30; i++) {
            TextView view = LoopbackBrowser.findText(list, text);
            int[] at = new int[2];
            int[] listAt = new int[2];
            list.getLocationInWindow(listAt);
            if (view != null) {
                view.getLocationInWindow(at);
                // Both points are in window coordinates, so the view must start at or below the
                // list's top and end at or above its bottom; with the list at y=100 and height
                // 800, a 60-high view at y=850 ends at 910 > 900 and the loop scrolls on.
                if (at[1] >= listAt[1] && at[1] + view.getHeight() <= listAt[1] + list.getHeight()) {
                    return view;
                }
            }
            // Scrolls a quarter of the list's height per step, so a text is never skipped past
            // without being checked.
            list.scrollBy(0, list.getHeight() / 4);
            AppLauncher.run(activity, 200);
        }
        throw new AssertionError(text + " never shows in the list");
    }
}
