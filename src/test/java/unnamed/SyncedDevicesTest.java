package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.opera.android.favorites.NativeFolder;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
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
    private HttpServer server;
    private HttpServer pages;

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
        static String base;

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

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        if (pages != null) {
            pages.stop(0);
        }
    }

    private BrowserActivity startSignedIn() throws Exception {
        server = AppLauncher.startPushedContentServer();
        pages = HttpServer.create(new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        pages.createContext("/", exchange -> {
            byte[] body = ("<html><head><title>" + exchange.getRequestURI().getPath().substring(1)
                    + "</title></head><body>page</body></html>").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        pages.start();
        OtherDeviceTabs.base = "http://" + pages.getAddress().getHostString() + ":" + pages.getAddress().getPort() + "/";
        Activity launcher = AppLauncher.startLauncher();
        AppLauncher.run(launcher, 1000);
        launcher.findViewById(R.id.icon).performClick();
        AppLauncher.run(launcher, 1000);
        BrowserActivity main = (BrowserActivity) AppLauncher.startNext(launcher);
        AppLauncher.run(main, 1500);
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
    public void userOpensATabOfAnotherDevice() throws Exception {
        BrowserActivity main = startSignedIn();
        Navigations navigations = new Navigations();
        EventBus.register(navigations);
        SyncedTabsFragment.show();
        AppLauncher.run(main, 500);

        View root = main.getWindow().getDecorView();
        assertNotNull("the device's page", SyncAccountTest.findText(root, "Laptop"));
        View title = SyncAccountTest.findText(root, "Recipes");
        assertNotNull("the other device's tab is listed", title);
        assertNotNull(SyncAccountTest.findText(root, "News"));
        View row = (View) title.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppLauncher.run(main, 500);

        assertEquals(1, navigations.requests.size());
        UrlIntent request = navigations.requests.get(0);
        assertEquals(OtherDeviceTabs.base + "recipes", request.url);
        assertEquals(OpenMode.NEW_TAB, request.openMode);
        assertEquals(AnalyticsKeys.SYNCED_TABS, request.tabId);
        assertNull("the list closed", SyncAccountTest.findText(main.getWindow().getDecorView(), "Recipes"));
    }

    @Test
    public void userOpensASpeedDialOfAnotherDevice() throws Exception {
        BrowserActivity main = startSignedIn();
        NativeFolder laptop = standin.Favorites.createDeviceFolder("Laptop speed dial");
        standin.Favorites.createFavorite(laptop.getId(), 0, "Weather", OtherDeviceTabs.base + "weather");
        Navigations navigations = new Navigations();
        EventBus.register(navigations);
        main.findViewById(R.id.bottom_bar_sd_button).performClick();
        AppLauncher.run(main, 500);

        View root = main.getWindow().getDecorView();
        assertNotNull(SyncAccountTest.findText(root, "Laptop speed dial"));
        View item = SyncAccountTest.findText(root, "Weather");
        assertNotNull("the other device's speed dial is shown", item);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent(); // the speed dial item the title is in
        }
        item.performClick();
        AppLauncher.run(main, 500);

        assertEquals(1, navigations.requests.size());
        assertEquals(OtherDeviceTabs.base + "weather", navigations.requests.get(0).url);
        assertEquals(AnalyticsKeys.SYNCED_FAVORITES, navigations.requests.get(0).tabId);
    }
}
