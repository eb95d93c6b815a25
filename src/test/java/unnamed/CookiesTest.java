/*
 * Starts the browser in a fresh process state for each test and checks cookies through
 * CookieManager, the WebView's cookie database file and the TURBO preferences. webViewHolds plays
 * the WebView's part, writing the same cookies into its jar and into a Cookies SQLite table. The
 * private-mode tests then assert on the keys cm.default_cs.2, cm.private_cs and in_private_mode as
 * tabs are created, switched and closed, or as the app restarts after a crash. The first test runs
 * real requests against the local server. The last one uses PersistentCookieStore under
 * java.net.CookieManager and checks its delayed save and its reload.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cookies: the WebView's cookies are set aside while private tabs are shown and come back after,
 * also after a crash in private mode; the news feed's cookies are kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CookiesTest {
    /**
     * The site whose jar is written and read through CookieManager.
     */
    private static final String SHOP = "https://shop.example/";
    /** 2100-01-01 in the WebView's time: microseconds since 1601. */
    private static final long FAR_FUTURE = (4102444800000L + 11644473600000L) * 1000L;

    /**
     * Set by start; null if a test fails before start, which close tolerates.
     */
    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    /** Starts the app in a new process: the cookie database of an earlier start is not open. */
    private void start(Runnable beforeBrowser) throws Exception {
        // The static store is cleared before the browser starts, so CookieHelper cannot reuse a
        // database opened by an earlier test; beforeBrowser then runs, still before the browser.
        browser = StartedBrowser.start(() -> {
            ReflectionHelpers.setStaticField(CookieHelper.class, "store", null);
            if (beforeBrowser != null) {
                beforeBrowser.run();
            }
        });
    }

    /**
     * Pages in the page engine: the cookie a page sets is sent with the next request to its site,
     * here a cart page whose title tells what the site got.
     */
    @Test
    public void aCookieSetByOnePageIsSentWithTheNext() throws Exception {
        start(BrowsingFixture::dataSavingsOn);
        // Under /shop/: /shop/login sets cart=42 scoped to /shop, and any other path shows the
        // received Cookie header in its title, or Empty cart when none came.
        browser.server.createContext("/shop/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String title = exchange.getRequestURI().getPath().endsWith("/login") ? "Signed in"
                    : cookie != null ? "Cart of " + cookie : "Empty cart";
            if (title.equals("Signed in")) {
                exchange.getResponseHeaders().add("Set-Cookie", "cart=42; Path=/shop");
            }
            byte[] body = ("<html><head><title>" + title + "</title></head></html>").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // The length is given up front, so the body is sent with a Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        Tab tab = browser.tabs().getActiveTab();
        BrowsingFixture.submitInUrlField(browser.activity, browser.url("/shop/login"));
        // Waiting for this title ensures the login response was handled before the cart is
        // requested.
        assertTrue(browser.runUntil(() -> "Signed in".equals(tab.getTitle()), 5000));
        BrowsingFixture.submitInUrlField(browser.activity, browser.url("/shop/cart"));
        // The cart page must see exactly cart=42, the only cookie on that path.
        assertTrue(tab.getTitle(), browser.runUntil(() -> "Cart of cart=42".equals(tab.getTitle()), 5000));
    }

    /**
     * What the WebView keeps: its cookie jar, and the same cookies in its database, which the app
     * reads when it sets them aside.
     */
    private static void webViewHolds(String... nameValues) {
        // Empties the jar and the table first, so each call replaces rather than adds to what an
        // earlier call stored.
        CookieManager.getInstance().removeAllCookie();
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getDir("webview", 0), "Cookies");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS cookies (host_key TEXT, name TEXT, value TEXT, path TEXT,"
                + " expires_utc INTEGER, secure INTEGER, httponly INTEGER)");
        db.execSQL("DELETE FROM cookies");
        for (String nameValue : nameValues) {
            // Each argument must be name=value; without an = sign, parts[1] throws.
            String[] parts = nameValue.split("=");
            // Stored as secure and not httponly with path /, expiring at FAR_FUTURE so it is still
            // valid when read.
            db.execSQL("INSERT INTO cookies VALUES ('shop.example', ?, ?, '/', ?, 1, 0)",
                    new Object[] {parts[0], parts[1], FAR_FUTURE});
            CookieManager.getInstance().setCookie(SHOP, nameValue + "; path=/");
        }
        db.close();
    }

    private static String shopCookies() {
        return CookieManager.getInstance().getCookie(SHOP);
    }

    private static SharedPreferences turbo() {
        return AppServices.getPreferences(PrefKey.TURBO);
    }

    @Test
    public void privateTabsGetAnEmptyJarAndTheNormalCookiesComeBackAfter() throws Exception {
        start(null);
        webViewHolds("cart=42");
        Tab normal = browser.tabs().getActiveTab();

        // Creating a private tab sets the normal cookies aside: after the run the jar is empty,
        // in_private_mode is set and cart=42 is stashed under cm.default_cs.2.
        Tab secret = browser.activity.createTab(PrivacyMode.Private, normal);
        browser.run(500);
        assertNull("private pages see no cookie", shopCookies());
        assertTrue(turbo().getBoolean("in_private_mode", false));
        assertTrue(turbo().getString("cm.default_cs.2", "").contains("cart=42"));

        // A private page sets its own cookie.
        webViewHolds("visit=1");
        // Back on the normal tab, the private cookie visit=1 moves into cm.private_cs, and cart=42
        // returns to the jar while its stash is removed.
        browser.activity.selectTab(normal);
        browser.run(500);
        assertEquals("cart=42", shopCookies());
        assertFalse(turbo().contains("cm.default_cs.2"));
        assertFalse(turbo().getBoolean("in_private_mode", true));
        assertTrue(turbo().getString("cm.private_cs", "").contains("visit=1"));

        // Closing the last private tab forgets the private cookies.
        browser.activity.removeTab(secret);
        // With the last private tab gone, the private stash is dropped and the normal cookie
        // stays.
        browser.run(300);
        assertFalse(turbo().contains("cm.private_cs"));
        assertEquals("cart=42", shopCookies());
    }

    @Test
    public void cookiesSetAsideBeforeACrashInPrivateModeComeBackAtTheNextStart() throws Exception {
        // Written before the browser starts, as a crash in private mode would leave them: the
        // normal cookie stashed, a private cookie stashed and the flag still set.
        start(() -> {
            CookieManager.getInstance().removeAllCookie();
            List<String> saved = CookieEntry.toStrings(Collections.singletonList(
                    new CookieEntry("cart", "42", ".shop.example", "/", true, 4102444800000L, false)));
            turbo().edit()
                    .putString("cm.default_cs.2", IoUtils.encodeList(saved))
                    .putString("cm.private_cs", IoUtils.encodeList(Arrays.asList("visit=1; domain=shop.example; path=/")))
                    .putBoolean("in_private_mode", true)
                    .apply();
        });

        // Startup restored only the normal cookie to the jar and removed all three keys.
        assertEquals("cart=42", shopCookies());
        assertFalse(turbo().contains("cm.default_cs.2"));
        assertFalse(turbo().contains("cm.private_cs"));
        assertFalse(turbo().contains("in_private_mode"));
    }

    @Test
    public void newsCookiesWithALifetimeOutliveTheProcess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI feed = URI.create("https://news.example/feed");
        // 3000 is passed to the store; the two 2-second idles below show the save comes after more
        // than 2 seconds and within 4.
        PersistentCookieStore store = new PersistentCookieStore("DiscoverCookies", context, 3000);
        java.net.CookieManager cookies = new java.net.CookieManager(store, null);
        // Three cookies: reader lives an hour, tmp has no Max-Age so it is a session cookie, and
        // old has Max-Age 0, so it is expired at once.
        cookies.put(feed, Map.of("Set-Cookie", List.of(
                "reader=7; Max-Age=3600; Path=/", "tmp=1; Path=/", "old=0; Max-Age=0; Path=/")));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse("saved a while after the change", context.getSharedPreferences("DiscoverCookies", 0).contains("data"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(context.getSharedPreferences("DiscoverCookies", 0).contains("data"));

        // A new process reads back only the cookie that has a lifetime left.
        PersistentCookieStore again = new PersistentCookieStore("DiscoverCookies", context, 3000);
        List<HttpCookie> read = again.get(feed);
        assertEquals(1, read.size());
        assertEquals("reader", read.get(0).getName());
        assertEquals("7", read.get(0).getValue());
        // Max-Age counts the time left, so it may have dropped a little below 3600 but stays above
        // 3500.
        assertTrue(read.get(0).getMaxAge() > 3500 && read.get(0).getMaxAge() <= 3600);
    }
}
