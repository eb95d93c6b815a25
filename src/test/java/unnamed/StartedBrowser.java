package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.opera.android.MiniActivity;
import com.opera.mini.android.Browser;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.AppLauncher;

/**
 * The app started as a returning user starts it (license accepted): the launcher hands over to the
 * browser activity, which opens its start page tab. Tests close it, so that the next test of the
 * run starts the app again on a bus without this activity's subscribers. Also serves pages from a
 * loopback server of its own.
 */
final class StartedBrowser implements AutoCloseable {
    final HttpServer server;
    /** The browser activity; a restart replaces it. */
    BrowserActivity activity;
    private final ActivityController<Browser> launcher;
    /** The browser activity's controller; a restart replaces it. */
    ActivityController<MiniActivity> controller;
    /** Path to HTML body of the pages the server answers with. */
    final Map<String, String> pages = new ConcurrentHashMap<>();
    /** Path to the "user:password" its page asks for with HTTP basic authentication. */
    final Map<String, String> logins = new ConcurrentHashMap<>();
    /** The paths the server was asked for, in order. */
    final List<String> requests = new CopyOnWriteArrayList<>();

    private StartedBrowser(HttpServer server, ActivityController<Browser> launcher,
            ActivityController<MiniActivity> controller) {
        this.server = server;
        this.launcher = launcher;
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the app and lets it open its start page. */
    static StartedBrowser start() throws Exception {
        return start(null);
    }

    /** Starts the app as a user who has chosen the theme and seen the ad-blocking offer. */
    static StartedBrowser startSettled() throws Exception {
        return start(StartedBrowser::settle);
    }

    /** What a user's first start leaves: the theme is chosen and the ad-blocking offer was seen. */
    static void settle() {
        AppSettings.getSettings().setAppTheme(AppTheme.RED);
        AppServices.getPreferences(PrefKey.GENERAL).edit().putBoolean("adblock_shown", true).apply();
    }

    /** Starts the app with the given settings put before the browser activity is created. */
    static StartedBrowser start(Runnable beforeBrowser) throws Exception {
        forgetProcessState();
        // A test that did not end its browser activity (AppStartTest) leaves the activity's tab
        // sync listener on the bus, where a new activity can't register it again.
        EventBus.unregister(AppServices.getSyncManager().tabTracker);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The server answers from the pages of the started app, once there is one.
        AtomicReference<StartedBrowser> self = new AtomicReference<>();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status;
            if (path.equals("/push")) {
                status = 200;
                body = new byte[0];
            } else {
                StartedBrowser started = self.get();
                if (started != null) {
                    started.requests.add(path);
                }
                String html = started != null ? started.pages.get(path) : null;
                String login = started != null ? started.logins.get(path) : null;
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if (login != null && !("Basic " + Base64.getEncoder().encodeToString(
                        login.getBytes(StandardCharsets.UTF_8))).equals(authorization)) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Members\"");
                    status = 401;
                    html = "<html><body>sign in first</body></html>";
                } else {
                    status = html != null ? 200 : 404;
                }
                body = (html != null ? html : "<html><body>not found</body></html>").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppSettings.getSettings().putString("push_content_url", "http://" + host(server) + "/push");
        AppSettings.getSettings().putBoolean("eula_accepted", true);
        if (beforeBrowser != null) {
            beforeBrowser.run();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Browser> launcher = Robolectric.buildActivity(Browser.class, launch).setup();
        AppLauncher.run(launcher.get(), 1000);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        ActivityController<MiniActivity> controller = Robolectric.buildActivity(MiniActivity.class, next);
        StartedBrowser browser = new StartedBrowser(server, launcher, controller);
        self.set(browser);
        try {
            controller.setup();
            browser.run(1500);
        } catch (Exception | Error e) {
            browser.close();
            throw e;
        }
        return browser;
    }

    private static String host(HttpServer server) {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * Opens the server's page in a new tab as the desktop site, which the app always shows in the
     * WebView (other pages go to the compressed-page engine). The WebView fetches nothing here; the
     * test plays its part.
     */
    Tab openWebViewTab(String path) throws InterruptedException {
        Tab tab = activity.openTab(url(path), AnalyticsKeys.REQUEST_DESKTOP);
        run(500);
        return tab;
    }

    /** The URL of a page the server answers with the given title and body text. */
    String page(String path, String title, String text) {
        pages.put(path, "<html><head><title>" + title + "</title></head><body>" + text + "</body></html>");
        return url(path);
    }

    /** The URL of a page that asks for the given login (realm "Members") before it is shown. */
    String protectedPage(String path, String title, String user, String password) {
        logins.put(path, user + ":" + password);
        return page(path, title, "members only");
    }

    String url(String path) {
        return BrowsingFixture.webHost(server) + path;
    }

    TabManager tabs() {
        return activity.tabManager;
    }

    /** Answers the theme chooser of the app's first run, when it shows, with its OK button. */
    void chooseTheme() throws InterruptedException {
        java.util.function.Supplier<android.view.View> ok =
                () -> LoopbackBrowser.findText(activity.getWindow().getDecorView(), activity.getString(R.string.ok));
        if (runUntil(() -> ok.get() != null, 1000)) {
            Finger.tap(ok.get());
            run(500);
        }
    }

    /** Lets the main looper and the background work run for the given time. */
    void run(long millis) throws InterruptedException {
        AppLauncher.run(activity, millis);
    }

    /** Runs until the condition holds, at most the given time; returns whether it holds. */
    boolean runUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        return BrowsingFixture.runUntil(activity, condition, millis);
    }

    /**
     * Pauses, stops and destroys the browser activity, as leaving the app does. The app ends its
     * process there (BrowserActivity.onDestroy); here the process goes on, so the pages of the
     * destroyed activity's tabs are closed, as the end of the process would close them.
     */
    void stopActivity() {
        if (controller != null) {
            // What the user did last settles first, as it would before the user leaves.
            try {
                run(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ActivityController<MiniActivity> stopping = controller;
            controller = null;
            TabManager tabs = activity.tabManager;
            // A finishing browser (a restart the user agreed to) tears itself down when paused.
            if (activity.isFinishing()) {
                stopping.pause();
            } else {
                stopping.pause().stop().destroy();
            }
            closeTabs(tabs);
            forgetProcessState();
        }
    }

    /**
     * Closes the tabs of a destroyed browser activity, whose end ends the app's process: their
     * pages call nothing back any more.
     */
    static void closeTabs(TabManager tabs) {
        if (tabs != null) {
            for (Object tab : new ArrayList<Object>(tabs.getTabs())) {
                ((Tab) tab).destroy();
            }
        }
    }

    /**
     * Clears what would end with the app's process and still names the activity of an earlier
     * start: the page view waiting to be drawn, the closed tabs read from that start's
     * preferences, and the tab thumbnails, which that activity's end took off the bus.
     */
    static void forgetProcessState() {
        ScrollView2.currentRequest = null;
        ReflectionHelpers.setStaticField(ScrollView2.class, "pendingOwner", null);
        RecentlyClosedTabs.instance = null;
        ReflectionHelpers.setStaticField(AppServices.class, "tabThumbnailManager", null);
    }

    /** Starts the browser activity again in the same process, as coming back to the app does. */
    BrowserActivity restartActivity() throws InterruptedException {
        stopActivity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniActivity.class);
        controller = Robolectric.buildActivity(MiniActivity.class, intent);
        activity = controller.get();
        controller.setup();
        run(1500);
        return activity;
    }

    /** Ends the app even after a failed test, so that later tests start it on a clean bus. */
    @Override
    public void close() {
        try {
            stopActivity();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (!launcher.get().isDestroyed()) {
                launcher.destroy();
            }
            server.stop(0);
        }
    }
}
