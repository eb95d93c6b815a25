/*
 * These tests cover the URL field. Before each test, data savings are turned on and a pushed
 * content server and a Site serving test pages are started. stopServers finishes the browser, then
 * stops both servers. Each test starts its own browser, enters text with submitInUrlField or
 * typeInUrlField, and drives the activity with runUntil. It then checks how often the Site was
 * asked for a path and what the active tab and fields show. The search tests add a "Loopback"
 * engine whose URLs point at the Site and make it current, so search and suggestion requests can
 * be counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.BrowsingFixture.activeTab;
import static unnamed.BrowsingFixture.runUntil;
import static unnamed.BrowsingFixture.submitInUrlField;
import static unnamed.BrowsingFixture.urlField;

import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.opera.android.autocomplete.Suggestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppLauncher;

/** What the browser does with text entered in its URL field: load a URL, or search for text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UrlFieldTest {
    private HttpServer pushedContent;
    /**
     * Serves the test pages and counts the requests made for each path.
     */
    private BrowsingFixture.Site site;

    @Before
    public void startServers() throws Exception {
        BrowsingFixture.dataSavingsOn();
        pushedContent = AppLauncher.startPushedContentServer();
        site = new BrowsingFixture.Site();
    }

    @After
    public void stopServers() {
        // Finishes the browser before the servers it may still be talking to are stopped.
        BrowsingFixture.finish();
        pushedContent.stop(0);
        site.stop();
    }

    @Test
    public void typedUrlLoadsInTheTab() throws Exception {
        BrowserActivity browser = BrowsingFixture.startBrowser();
        Tab tab = activeTab(browser);
        String first = site.url("/first.html");
        submitInUrlField(browser, first);
        assertTrue("the page is fetched and its title reaches the tab",
                runUntil(browser, () -> "Title of /first.html".equals(tab.getTitle()), 5000));
        // Fetched exactly once.
        assertEquals(1, site.count("/first.html"));
        assertEquals("the same tab shows it", tab, activeTab(browser));
        assertEquals(1, browser.tabManager.getTabCount());
        assertEquals(first, tab.getUrl());
        assertEquals("the URL field shows the page's URL", first, urlField(browser).getText().toString());
    }

    @Test
    public void typedAddressWithoutSchemeLoadsOverHttp() throws Exception {
        BrowserActivity browser = BrowsingFixture.startBrowser();
        BrowsingFixture.declineThemeChooser(browser);
        Finger.tap(browser.findViewById(R.id.disable_adblock));
        AppLauncher.run(browser, 300);
        Finger.tap(urlField(browser));
        submitInUrlField(browser, site.url("/a.html").substring("http://".length()));
        assertTrue("the page is fetched over http and shown",
                runUntil(browser, () -> "Title of /a.html".equals(activeTab(browser).getTitle()), 5000));
        assertEquals(site.url("/a.html"), activeTab(browser).getUrl());
        AppLauncher.run(browser, 300);
        assertTrue("the suggestion list closes over the page",
                browser.suggestionsPopup == null || !browser.suggestionsPopup.isShowing());
        Finger.photo("typed-address-without-scheme");
    }

    @Test
    public void withoutTheBottomBarTheTypedAddressShowsInTheUrlFieldsOwnRow() throws Exception {
        // Written before the browser starts, so the first layout is already the one without the
        // bottom bar.
        AppSettings.getSettings().putInt2("app_layout", TripleOptionConstants.FIRST - 1);
        BrowserActivity browser = BrowsingFixture.startBrowser();
        BrowsingFixture.declineThemeChooser(browser);
        Finger.tap(browser.findViewById(R.id.disable_adblock));
        AppLauncher.run(browser, 300);
        Finger.tap(urlField(browser));
        submitInUrlField(browser, site.url("/a.html"));
        assertTrue(runUntil(browser, () -> "Title of /a.html".equals(activeTab(browser).getTitle()), 5000));
        EditText field = urlField(browser);
        Finger.centre(field);
        // Site.url("") is the scheme, host and port; stripping the scheme leaves host:port.
        String host = site.url("").substring("http://".length());
        assertTrue("the page's host and port show whole beside the add button",
                field.getPaint().measureText(host) < field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight());
        Finger.photo("url-field-without-bottom-bar");
    }

    @Test
    public void textThatIsNoUrlIsSearchedForWithTheChosenEngine() throws Exception {
        BrowserActivity browser = BrowsingFixture.startBrowser();
        BrowsingFixture.declineThemeChooser(browser);
        Finger.tap(browser.findViewById(R.id.disable_adblock));
        // The engine table (the server's) offers a loopback engine, and the user chooses it.
        BreamEngine.instance.nativeHandle.addSearchEngine(null, site.url("/search?q=%s"), null, true,
                false, "Loopback", null);
        SearchEngineManager engines = SearchEngineManager.getInstance();
        // Every engine is checked by name; if more than one were named "Loopback", the last one
        // would become current.
        for (Object engine : engines.engines) {
            if ("Loopback".equals(((SearchEngine) engine).getName())) {
                engines.setCurrentEngine((SearchEngine) engine);
            }
        }

        AppLauncher.run(browser, 300);
        Finger.tap(urlField(browser));
        submitInUrlField(browser, "red apples & pears");
        // Spaces become + and & becomes %26 in the request the Site receives.
        String request = "/search?q=red+apples+%26+pears";
        assertTrue("the engine's results page is fetched",
                runUntil(browser, () -> site.count(request) == 1, 5000));
        assertTrue(runUntil(browser, () -> !activeTab(browser).isLoading(), 5000));
        // The tab keeps the URL unescaped, for display.
        assertEquals(site.url("/search?q=red+apples+&+pears"), activeTab(browser).getUrl());
        assertEquals("the search field keeps what was searched for", "red apples & pears",
                browser.searchBar.getUrlField().getText().toString());
        // With the bottom bar the search field takes no room: the URL field has the bar to itself.
        AppLauncher.run(browser, 300);
        EditText field = urlField(browser);
        Finger.centre(field);
        // The search field's layout has zero width in this layout.
        assertEquals(0, browser.findViewById(R.id.omni_search_layout).getWidth());
        assertTrue("the results page's address takes most of the bar",
                field.getWidth() > browser.findViewById(R.id.url_bar).getWidth() * 2 / 3);
        Finger.photo("search-results");
    }

    @Test
    public void typingOffersFavoritesAndTheEnginesSuggestionsAndAChosenOneOpens() throws Exception {
        // The engine's suggestion endpoint answers the query and what it suggests for it.
        site.serve("/suggest", "application/json", "[\"loop\", [\"loop quantum gravity\", \"loopback\"]]");
        BrowserActivity browser = BrowsingFixture.startBrowser();
        BreamEngine.instance.nativeHandle.addSearchEngine(null, site.url("/search?q=%s"),
                site.url("/suggest?q=#{query}|3"), true, false, "Loopback", null);
        SearchEngineManager engines = SearchEngineManager.getInstance();
        for (Object engine : engines.engines) {
            if ("Loopback".equals(((SearchEngine) engine).getName())) {
                engines.setCurrentEngine((SearchEngine) engine);
            }
        }
        // A favourite whose title starts like the typed text, so it is offered as well.
        AppServices.getFavoritesManager().addFavorite("Loop Line timetable", site.url("/loopline.html"), null);

        BrowsingFixture.typeInUrlField(browser, "loop");
        assertTrue("the engine's suggestion endpoint is asked",
                runUntil(browser, () -> site.count("/suggest?q=loop") == 1, 5000));
        // Three rows: the engine's two suggestions and the favourite.
        assertTrue(runUntil(browser, () -> suggestionCount(browser) == 3, 5000));
        SuggestionAdapter shown = browser.suggestionsPopup.adapter;
        // The engine's suggestions (1300 and up) rank above a favourite the user added (900).
        assertEquals("loop quantum gravity", ((Suggestion) shown.getItem(0)).getString());
        assertEquals(SuggestionType.SEARCH_SUGGESTION, ((Suggestion) shown.getItem(0)).type);
        assertEquals("loopback", ((Suggestion) shown.getItem(1)).getString());
        Suggestion favorite = (Suggestion) shown.getItem(2);
        assertEquals(SuggestionType.FAVORITE, favorite.type);
        assertEquals("Loop Line timetable", favorite.getTitle());
        assertEquals(site.url("/loopline.html"), favorite.getString());

        // Choosing the engine's suggestion searches for it.
        shown.getView(0, null, browser.suggestionsPopup.suggestionList).performClick();
        assertTrue(runUntil(browser, () -> site.count("/search?q=loop+quantum+gravity") == 1, 5000));

        // Choosing the favorite opens it.
        BrowsingFixture.typeInUrlField(browser, "loop");
        assertTrue(runUntil(browser, () -> suggestionCount(browser) == 3, 5000));
        browser.suggestionsPopup.adapter.getView(2, null, browser.suggestionsPopup.suggestionList).performClick();
        assertTrue(runUntil(browser, () -> "Title of /loopline.html".equals(activeTab(browser).getTitle()), 5000));
        assertEquals(site.url("/loopline.html"), activeTab(browser).getUrl());
    }

    @Test
    public void aFavoriteWhoseTitleGrowsInLowerCaseShowsTheTypedTextInBold() throws Exception {
        BrowserActivity browser = BrowsingFixture.startBrowser();
        // Lowercase "\u0130" is two characters, so the lowercased title is longer than the title.
        AppServices.getFavoritesManager().addFavorite("\u0130\u0130 gravel", site.url("/gravel.html"), null);

        BrowsingFixture.typeInUrlField(browser, "gravel");
        assertTrue(runUntil(browser, () -> suggestionCount(browser) > 0, 5000));
        SuggestionAdapter shown = browser.suggestionsPopup.adapter;
        int favorite = 0;
        // Finds the position of the first favourite row among the suggestions.
        while (((Suggestion) shown.getItem(favorite)).type != SuggestionType.FAVORITE) {
            favorite++;
        }
        TextView title = (TextView) shown.getView(favorite, null, browser.suggestionsPopup.suggestionList)
                .findViewById(R.id.bookmark_title);
        Spanned text = (Spanned) title.getText();
        // Worked: the title "İİ gravel" has 9 characters, with "gravel" at 3 to 9. Lowercased it
        // has 11 characters, with "gravel" at 5 to 11. Only a span at 3 to 9 in the shown title
        // yields "gravel".
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("gravel", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
    }


    private static int suggestionCount(BrowserActivity browser) {
        // Null until the first text is typed, which counts as no suggestions.
        SuggestionPopup popup = browser.suggestionsPopup;
        return popup != null ? popup.adapter.getCount() : 0;
    }
}
