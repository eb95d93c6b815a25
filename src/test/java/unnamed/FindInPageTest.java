package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.opera.android.FindInPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Find in page on a WebView page: the bar sends the query to the page and shows the matches the
 * WebView reports (the engine's own search of compressed pages is not stood in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindInPageTest {
    /** The find requests the bar sends to the tab in front, as "operation query". */
    public static final class Requests {
        final List<String> sent = new ArrayList<>();

        @Subscribe
        public void onFind(TitledIndex request) {
            sent.add(request.index + " " + request.name);
        }
    }

    private final Requests requests = new Requests();
    private StartedBrowser browser;
    private Tab tab;
    private FindInPage bar;

    @Before
    public void openPageAndFindBar() throws Exception {
        browser = StartedBrowser.start();
        tab = browser.openWebViewTab("/menu");
        assertEquals(PageEngine.Webview, tab.getLoadType());
        EventBus.register(requests);
        browser.activity.onSearchCurrentText();
        browser.run(300);
        bar = browser.activity.findInPage;
    }

    @After
    public void close() {
        EventBus.unregister(requests);
        browser.close();
    }

    /** The WebView reports matches through the listener the tab gave it. */
    private static void webViewReports(int activeMatch, int matches, boolean done) {
        new FindResultListener().onFindResultReceived(activeMatch, matches, done);
    }

    private String shownCount() {
        return ((TextView) ReflectionHelpers.getField(bar, "matchCountView")).getText().toString();
    }

    @Test
    public void theBarSearchesThePageAndShowsItsMatches() throws Exception {
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(ActionBarMode.FIND_IN_PAGE, browser.activity.actionBar.mode);

        requests.sent.clear();
        bar.queryField.setText("shop");
        assertEquals(List.of(FindOperation.NEW_QUERY + " shop"), requests.sent);

        webViewReports(0, 3, true);
        assertEquals("1/3", shownCount());
        // The first answer with several matches asks once more, for the count of the whole page.
        assertEquals(FindOperation.NEW_QUERY + " shop", requests.sent.get(1));
        webViewReports(0, 3, true);
        assertEquals(2, requests.sent.size());

        bar.nextButton.performClick();
        webViewReports(1, 3, true);
        assertEquals("2/3", shownCount());
        bar.previousButton.performClick();
        assertEquals(List.of(FindOperation.NEXT + " shop", FindOperation.PREVIOUS + " shop"),
                requests.sent.subList(2, 4));

        bar.closeButton.performClick();
        browser.run(300);
        assertEquals(FindOperation.CLEAR + " null", requests.sent.get(4));
        assertEquals(ActionBarMode.NORMAL, browser.activity.actionBar.mode);

        // Opened again, the bar offers the last query.
        browser.activity.onSearchCurrentText();
        browser.run(300);
        assertEquals("shop", bar.queryField.getText().toString());
    }

    @Test
    public void onlyFinalCountsAreShownAndNoMatchesIsSaid() throws Exception {
        bar.queryField.setText("pizza");
        webViewReports(0, 2, false);
        assertEquals("counting is not done yet", "", shownCount());

        webViewReports(0, 0, true);
        assertEquals("", shownCount());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.find_in_page_no_matches).getVisibility());
        browser.run(300);
        Finger.photo("find_in_page_no_matches");
        assertTrue("the query field keeps its room", bar.queryField.getWidth() > 0);
        Finger.centre(bar.closeButton);

        // Typing again hides the note until the next answer.
        bar.queryField.setText("pizz");
        assertEquals(View.GONE, bar.findViewById(R.id.find_in_page_no_matches).getVisibility());
    }

    @Test
    public void aNewPageInTheTabClosesTheBar() throws Exception {
        bar.queryField.setText("shop");
        webViewReports(0, 1, true);
        assertEquals("1/1", shownCount());

        EventBus.dispatchEvent(new TabMoveEvent(tab, 0, 1));
        browser.run(300);
        assertEquals(ActionBarMode.NORMAL, browser.activity.actionBar.mode);
        assertTrue(requests.sent.contains(FindOperation.CLEAR + " null"));
    }
}
