package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.opera.android.favorites.NativeFolder;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.AppLauncher;

/**
 * Tabs and speed dials of the user's other devices. The sync server that would bring them is not
 * here: the test puts one other device's session and speed-dial folder into the engine stand-in.
 */
@RunWith(NewProcessTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {SyncedDevicesTest.OtherDevice.class, SyncedDevicesTest.OtherDeviceWindows.class,
        SyncedDevicesTest.OtherDeviceTabs.class})
public class SyncedDevicesTest {
    @Rule
    public final BrowserStart app = new BrowserStart();

    /** The sync engine stand-in, knowing one session of another device. */
    @Implements(className = "com.opera.android.sync.NativeSyncManager", isInAndroidSdk = false)
    public static class OtherDevice extends standin.ShadowNativeSyncManager {
        @Implementation
        protected static SyncedSession[] nativeGetSyncedSessions() {
            return new SyncedSession[] {ReflectionHelpers.callStaticMethod(SyncedSession.class, "create",
                    ClassParameter.from(String.class, "laptop-session"),
                    ClassParameter.from(String.class, "Laptop"),
                    ClassParameter.from(int.class, 0),
                    ClassParameter.from(long.class, 1500000000000L))};
        }
    }

    /** That session has one window. */
    @Implements(className = "com.opera.android.sync.SyncedSession", isInAndroidSdk = false)
    public static class OtherDeviceWindows {
        @Implementation
        protected static SyncedSessionWindow[] nativeGetSessionWindows(String tag) {
            return new SyncedSessionWindow[] {ReflectionHelpers.callStaticMethod(SyncedSessionWindow.class,
                    "create", ClassParameter.from(String.class, "window"), ClassParameter.from(long.class, 1L),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(long.class, 1500000000000L))};
        }
    }

    /** The window holds the pages the test serves. */
    @Implements(className = "com.opera.android.sync.SyncedSessionWindow", isInAndroidSdk = false)
    public static class OtherDeviceTabs {
        static final String base = "https://laptop.example/";

        @Implementation
        protected static SyncedSessionTab[] nativeGetWindowTabs(String sessionTag, long window) {
            return new SyncedSessionTab[] {tab(1, "Recipes", base + "recipes"), tab(2, "News", base + "news")};
        }

        private static SyncedSessionTab tab(long id, String title, String url) {
            return ReflectionHelpers.callStaticMethod(SyncedSessionTab.class, "create",
                    ClassParameter.from(long.class, 1L), ClassParameter.from(long.class, id),
                    ClassParameter.from(String.class, "laptop-session"),
                    ClassParameter.from(long.class, 1500000000000L), ClassParameter.from(String.class, title),
                    ClassParameter.from(String.class, url), ClassParameter.from(String.class, url));
        }
    }

    private BrowserActivity startSignedIn() throws Exception {
        BrowserActivity main = app.start();
        // Signed in: the sync engine reports the login.
        standin.Sync.loggedIn("user@example.com", "phone", "device");
        AppLauncher.run(main, 200);
        return main;
    }

    /** The navigation requests the app makes, as the browser fragment receives them. */
    public static class Navigations {
        final List<UrlIntent> requests = new ArrayList<>();

        @Subscribe
        public void onNavigate(UrlIntent request) {
            requests.add(request);
        }
    }

    @Test
    public void userOpensATabAndASpeedDialOfAnotherDevice() throws Exception {
        BrowserActivity main = startSignedIn();
        Navigations navigations = new Navigations();
        EventBus.register(navigations);
        SyncedTabsFragment.show();
        AppLauncher.run(main, 500);

        View root = main.getWindow().getDecorView();
        assertNotNull("the device's page", LoopbackBrowser.findText(root, "Laptop"));
        View title = LoopbackBrowser.findText(root, "Recipes");
        assertNotNull("the other device's tab is listed", title);
        assertNotNull(LoopbackBrowser.findText(root, "News"));
        View row = (View) title.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppLauncher.run(main, 500);

        assertEquals(1, navigations.requests.size());
        UrlIntent request = navigations.requests.get(0);
        assertEquals(OtherDeviceTabs.base + "recipes", request.url);
        assertEquals(OpenMode.NEW_TAB, request.openMode);
        assertEquals(AnalyticsKeys.SYNCED_TABS, request.tabId);
        assertNull("the list closed", LoopbackBrowser.findText(main.getWindow().getDecorView(), "Recipes"));

        // The same user opens a speed dial that came from another device.
        navigations.requests.clear();
        NativeFolder laptop = standin.Favorites.createDeviceFolder("Laptop speed dial");
        standin.Favorites.createFavorite(laptop.getId(), 0, "Weather", OtherDeviceTabs.base + "weather");
        BrowsingFixture.declineThemeChooser(main);
        Finger.tap(main.findViewById(R.id.bottom_bar_sd_button));
        AppLauncher.run(main, 500);

        root = main.getWindow().getDecorView();
        assertNotNull(LoopbackBrowser.findText(root, "Laptop speed dial"));
        // The folder's menu shows its two actions only when its button is touched, a row each.
        assertFalse(root.findViewById(R.id.synced_favorite_open).isShown());
        Finger.tap(root.findViewById(R.id.panel_expand_button));
        AppLauncher.run(main, 500);
        Finger.photo("synced-speed-dial-menu");
        for (String action : new String[] {"Add to Speed Dial", "Delete"}) {
            View entry = LoopbackBrowser.findText(root, action);
            assertTrue(action, entry.getWidth() > root.getWidth() / 2 && entry.getHeight() >= 48 * 2);
        }
        Finger.tap(root.findViewById(R.id.panel_expand_button));
        AppLauncher.run(main, 500);
        View weather = LoopbackBrowser.findText(root, "Weather");
        assertNotNull("the other device's speed dial is shown", weather);
        assertTrue("its title is under its icon", weather.getTop()
                >= ((View) weather.getParent()).findViewById(R.id.thumbnail_layout).getBottom());
        Finger.tap(weather);
        AppLauncher.run(main, 500);

        assertEquals(1, navigations.requests.size());
        assertEquals(OtherDeviceTabs.base + "weather", navigations.requests.get(0).url);
        assertEquals(AnalyticsKeys.SYNCED_FAVORITES, navigations.requests.get(0).tabId);
    }
}
