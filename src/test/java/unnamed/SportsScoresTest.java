package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
@Config(qualifiers = "w360dp-h1200dp")
public class SportsScoresTest {
    private static final String EVENTS = "/scores/v2/events/cricket/by_month";

    static String events(String liveScore) {
        return "[{\"event\":\"Premier Cup\",\"type\":\"cricket\",\"scores\":["
                + "{\"id\":\"m1\",\"status\":\"live\",\"date\":\"1 May\",\"time\":\"10:00\",\"format\":\"T20\","
                + "\"t1\":\"Lions\",\"t1_slug\":\"lions\",\"t1_score\":\"" + liveScore + "\","
                + "\"t2\":\"Tigers\",\"t2_slug\":\"tigers\",\"t2_score\":\"\"},"
                + "{\"id\":\"m2\",\"status\":\"pre\",\"date\":\"2 May\",\"time\":\"14:00\",\"format\":\"ODI\",\"result\":\"Starts 14:00\","
                + "\"t1\":\"Eagles\",\"t1_slug\":\"eagles\",\"t1_score\":\"\","
                + "\"t2\":\"Sharks\",\"t2_slug\":\"sharks\",\"t2_score\":\"\"}]}]";
    }

    /**
     * What the engine hands over when the server pushes the start page's cards: the cards (id,
     * type, version, empty content), then their order with the content-reset and ad provider bytes.
     */
    static void pushCards(int[][] idAndType) throws Exception {
        ByteArrayOutputStream cards = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(cards);
        out.writeShort(idAndType.length);
        for (int[] card : idAndType) {
            out.writeShort(card[0]);
            out.writeByte(card[1]);
            out.writeInt(1);
            out.write(new byte[3]);
        }
        ByteArrayOutputStream layout = new ByteArrayOutputStream();
        out = new DataOutputStream(layout);
        out.writeShort(idAndType.length);
        for (int[] card : idAndType) {
            out.writeShort(card[0]);
        }
        out.writeByte(0);
        out.writeByte(1);
        Method writeBytes = PlatformBridge.class.getDeclaredMethod("writeBytes", byte[].class);
        writeBytes.setAccessible(true);
        writeBytes.invoke(null, (Object) cards.toByteArray());
        Method writeLayout = PlatformBridge.class.getDeclaredMethod("writeBytesWithFlag", int.class, byte[].class);
        writeLayout.setAccessible(true);
        writeLayout.invoke(null, 1, layout.toByteArray());
    }

    @Test
    @Config(instrumentedPackages = "fresh.SportsScoresTest.ui")
    public void pushedSportCardShowsTheMatchesAndRefreshUpdatesTheLiveScore() throws Exception {
        FeedServer.prepareDevice();
        try (FeedServer server = new FeedServer()) {
            server.answers.put(EVENTS, events("145/3 (18.2)"));
            AppSettings.getSettings().putInt2("start_page_tabs", BrowsingMode.FEED - 1);
            BrowserActivity browser = FeedServer.startBrowser();
            assertTrue(server.requestsTo(EVENTS).isEmpty());

            pushCards(new int[][] {{0, CardType.SPEED_DIAL.id}, {1, CardType.NEWS.id}, {2, CardType.SPORT.id}});
            AppLauncher.run(browser, 1500);
            assertEquals(1, server.requestsTo(EVENTS).size());
            List<String> texts = FeedServer.texts(browser.dragController.recyclerView);
            assertTrue(texts.toString(), texts.contains("Lions"));
            assertTrue(texts.toString(), texts.contains("145/3"));
            assertTrue(texts.toString(), texts.contains("18.2"));
            assertTrue(texts.toString(), texts.contains("Eagles"));
            assertTrue("an upcoming match shows its date and time", texts.contains("2 May") && texts.contains("14:00"));
            assertTrue("the news come before the scores", texts.indexOf("Title one") < texts.indexOf("Lions"));

            server.answers.put(EVENTS, events("171/4 (20.0)"));
            DiscoverFeedTest.pullToRefresh(browser.dragController.refreshLayout);
            AppLauncher.run(browser, 1500);
            texts = FeedServer.texts(browser.dragController.recyclerView);
            assertEquals(2, server.requestsTo(EVENTS).size());
            assertTrue(texts.toString(), texts.contains("171/4"));
            assertTrue(texts.toString(), !texts.contains("145/3"));
            assertEquals("each match is shown once", texts.indexOf("Lions"), texts.lastIndexOf("Lions"));
        }
    }
}
