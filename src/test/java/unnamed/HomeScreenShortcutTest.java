/*
 * Checks adding the page in front to the home screen. The app starts on a phone-sized
 * configuration, loads a page from the test browser's server and taps the add-to-home-screen
 * entry. The test then inspects the INSTALL_SHORTCUT broadcast Robolectric recorded: its name, the
 * intent it opens, its icon size and how much of the icon is opaque. It also checks the toast, the
 * ShortcutEvent seen by the Shortcuts subscriber, and that the popup closed. A second test
 * requests the shortcut through TitleEvent, where an empty title falls back to the page title. A
 * third checks how NameParts splits a host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.opera.mini.android.Browser;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Adding the page in front to the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenShortcutTest {
    /** Records the shortcuts the app announces on the bus. */
    public static final class Shortcuts {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onShortcut(ShortcutEvent event) {
            urls.add(event.url);
        }
    }

    private final Shortcuts shortcuts = new Shortcuts();
    private StartedBrowser browser;

    @After
    public void close() {
        // Unregistered before closing so this subscriber does not go on collecting events from
        // later tests.
        EventBus.unregister(shortcuts);
        if (browser != null) {
            browser.close();
        }
    }

    /**
     * The app on a 360dp phone: the display and the speed dial cell size that the shortcut icon
     * takes are measured again, as a new process would.
     */
    private static StartedBrowser startOnPhone() throws Exception {
        return StartedBrowser.start(() -> {
            BrowsingFixture.dataSavingsOn();
            // Clearing the static display field and zeroing cacheSize make both values get
            // computed again.
            ReflectionHelpers.setStaticField(AndroidUtils.class, "display", null);
            ReflectionHelpers.setField(AppServices.getFavoritesManager(), "cacheSize", 0);
        });
    }

    private String openPage() throws InterruptedException {
        Tab tab = browser.tabs().getActiveTab();
        String url = browser.page("/shop", "Corner shop", "open all day");
        // The page loads as a typed URL; runUntil waits up to 5000 ms for its title, and the
        // assertion fails the test if it never comes.
        tab.loadUrl(url, null, AnalyticsKeys.TYPED);
        assertTrue(browser.runUntil(() -> "Corner shop".equals(tab.getTitle()), 5000));
        return url;
    }

    private Intent lastShortcutRequest() {
        // Robolectric keeps every broadcast the app sent. Keeping the last match returns the
        // newest request, so a test that asks twice sees the second one.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                last = intent;
            }
        }
        assertNotNull("the launcher was asked for a shortcut", last);
        return last;
    }

    @Test
    public void addToHomeScreenAsksTheLauncherForAShortcutToThePage() throws Exception {
        browser = startOnPhone();
        String url = openPage();
        BrowsingFixture.declineThemeChooser(browser.activity);
        // Registered only after the page has loaded and the theme chooser was declined, so urls
        // should hold just the shortcut the tap produces.
        EventBus.register(shortcuts);

        // The omnibar's plus button opens the "add to" popup.
        Finger.tap(browser.activity.findViewById(R.id.left_button));
        browser.run(300);
        // The popup's entries are tagged with their string resource id as an Integer.
        // findViewWithTag compares tags with equals, so a boxed value matches.
        View item = browser.activity.getWindow().getDecorView()
                .findViewWithTag(Integer.valueOf(com.opera.android.R.string.add_to_home_screen));
        Finger.tap(item);
        browser.run(300);

        Intent request = lastShortcutRequest();
        assertEquals("Corner shop", request.getStringExtra("android.intent.extra.shortcut.NAME"));
        Intent opens = request.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        assertEquals(Browser.class.getName(), opens.getComponent().getClassName());
        assertEquals(Uri.parse(url), opens.getData());
        Bitmap icon = request.getParcelableExtra("android.intent.extra.shortcut.ICON");
        // The expected edge length is a dimension read by its raw resource id, and the icon must
        // be square at that size.
        int size = browser.activity.getResources().getDimensionPixelSize(2131361989);
        assertEquals(size, icon.getWidth());
        assertEquals(size, icon.getHeight());
        Finger.photo("shortcut-added");
        // The icon is also saved as a PNG under target/screens to be looked at. FileOutputStream
        // throws if that directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screens/shortcut-icon.png")) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // More than 60% of the icon's pixels must be mostly opaque.
        assertTrue("the avatar fills most of the icon", opaqueShare(icon) > 0.6);

        assertEquals("Added Corner shop to the home screen", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(url), shortcuts.urls);
        assertEquals("the popup closes", null, browser.activity.currentPopup);
    }

    /**
     * Counts pixels whose alpha is above 128 and divides by the pixel total. For a 48x48 icon with
     * 1500 such pixels, that is 1500/2304, about 0.65, which passes. A zero-sized bitmap gives
     * 0.0/0, which is NaN and fails the comparison.
     */
    private static double opaqueShare(Bitmap bitmap) {
        int opaque = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                opaque += Color.alpha(bitmap.getPixel(x, y)) > 128 ? 1 : 0;
            }
        }
        return (double) opaque / (bitmap.getWidth() * bitmap.getHeight());
    }

    @Test
    public void anEmptyTitleTakesThePageTitle() throws Exception {
        browser = startOnPhone();
        String url = openPage();

        // An empty title makes the app ask for the shortcut itself, named after the loaded page's
        // title.
        EventBus.dispatchEvent(new TitleEvent(""));
        browser.run(300);
        Intent request = lastShortcutRequest();
        assertEquals("Corner shop", request.getStringExtra("android.intent.extra.shortcut.NAME"));
        assertEquals(Uri.parse(url), ((Intent) request.getParcelableExtra("android.intent.extra.shortcut.INTENT")).getData());

        // A non-empty title is used as given, and lastShortcutRequest picks this newer request.
        EventBus.dispatchEvent(new TitleEvent("My shop"));
        browser.run(300);
        assertEquals("My shop", lastShortcutRequest().getStringExtra("android.intent.extra.shortcut.NAME"));
    }

    @Test
    public void shortcutNameComesFromTheHostsRegistrableDomain() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The public suffix co.uk is split off first. The label before it becomes the name, and
        // anything in front of that becomes the prefix.
        NameParts parts = NameParts.parse(context, "http://mail.example.co.uk/inbox");
        assertEquals("example", parts.name);
        assertEquals("mail", parts.prefix);
        assertEquals("co.uk", parts.suffix);

        parts = NameParts.parse(context, "https://news.example.com/");
        assertEquals("example", parts.name);
        assertEquals("news", parts.prefix);

        // An IP address has no registrable domain, so the whole host is the name and the prefix is
        // empty; port and path are dropped.
        parts = NameParts.parse(context, "http://127.0.0.1:8080/admin");
        assertEquals("addresses are not split", "127.0.0.1", parts.name);
        assertEquals("", parts.prefix);
    }
}
