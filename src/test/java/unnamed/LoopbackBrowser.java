package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppLauncher;

/**
 * The browser started as a user starts it (license accepted on the first start of the process),
 * and a loopback web server for its pages. stop() destroys the activities it started and
 * forgets the pages.
 */
final class LoopbackBrowser {
    final MiniActivity activity;
    final ActivityController<MiniActivity> controller;
    private final HttpServer pushedContent;
    /** The loopback web server, one for the process. */
    private static HttpServer web;
    /**
     * Path to [content type, body] of the pages the loopback web server answers, and optionally
     * a Content-Disposition.
     */
    static final Map<String, Object[]> pages = new ConcurrentHashMap<>();
    /** The paths the web server was asked for, in order. */
    static final List<String> requests = new ArrayList<>();

    private LoopbackBrowser(ActivityController<MiniActivity> controller, HttpServer pushedContent) {
        this.controller = controller;
        this.activity = controller.get();
        this.pushedContent = pushedContent;
    }

    static LoopbackBrowser start() throws Exception {
        // The app ends its process when its browser activity goes; tests of one class share a
        // process, so whatever an earlier test's browser left on the bus goes first.
        EventBus.unregisterScoped(BusChannel.Main);
        EventBus.unregister(AppServices.getSyncManager().tabTracker);
        HttpServer pushedContent = AppLauncher.startPushedContentServer();
        ActivityController<MiniActivity> main;
        if (!AppSettings.isEulaAccepted()) {
            Intent home = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityController<? extends Activity> launcher = Robolectric.buildActivity(
                    Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup();
            View accept = launcher.get().findViewById(R.id.icon);
            BrowsingFixture.runUntil(launcher.get(), () -> accept.isShown(), 4000);
            accept.performClick();
            BrowsingFixture.runUntil(launcher.get(), () -> launcher.get().isFinishing(), 4000);
            Intent next = shadowOf(launcher.get()).getNextStartedActivity();
            launcher.pause().stop().destroy();
            main = Robolectric.buildActivity(MiniActivity.class, next).setup();
        } else {
            main = Robolectric.buildActivity(MiniActivity.class).setup();
        }
        LoopbackBrowser browser = new LoopbackBrowser(main, pushedContent);
        browser.runUntil(() -> main.get().tabManager != null && main.get().tabManager.getActiveTab() != null
                && "operaui://startpage".equals(main.get().tabManager.getActiveTab().getUrl()), 5000);
        // The theme chooser that a first start offers is declined.
        String cancel = main.get().getString(R.string.cancel);
        if (browser.runUntil(() -> browser.findText(cancel) != null, 2000)) {
            browser.findText(cancel).performClick();
            browser.run(300);
        }
        return browser;
    }

    /** Lets the app run for the given time, drawing its window every frame. */
    void run(long millis) throws InterruptedException {
        AppLauncher.run(activity, millis);
    }

    /** Lets the app run until the condition holds, for at most the given time; returns it. */
    boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        return BrowsingFixture.runUntil(activity, condition, millis);
    }


    /** The base URL of the loopback web server, started on first use. */
    static synchronized String webUrl() throws IOException {
        if (web == null) {
            web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            web.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                synchronized (requests) {
                    requests.add(path);
                }
                Object[] page = pages.get(path);
                if (page == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = page[1] instanceof byte[] ? (byte[]) page[1]
                            : ((String) page[1]).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", (String) page[0]);
                    if (page.length > 2) {
                        exchange.getResponseHeaders().set("Content-Disposition", (String) page[2]);
                    }
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            });
            web.start();
        }
        return BrowsingFixture.webHost(web);
    }

    /** Serves an HTML page with the title at the path; returns its URL. */
    static String page(String path, String title) throws IOException {
        pages.put(path, new Object[] {"text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><p>" + title + "</p></body></html>"});
        return webUrl() + path;
    }

    /** Opens the URL in the active tab as a typed address, and waits for it to load. */
    Tab open(String url) throws InterruptedException {
        NavigationRequestBuilder builder = UrlIntent.builder(url);
        builder.tabId = AnalyticsKeys.TYPED;
        EventBus.dispatchEvent(builder.build());
        run(2000);
        return activity.tabManager.getActiveTab();
    }

    void stop() {
        try {
            controller.pause().stop().destroy();
            StartedBrowser.closeTabs(activity.tabManager);
        } finally {
            pushedContent.stop(0);
            pages.clear();
            synchronized (requests) {
                requests.clear();
            }
        }
    }

    /** The first view under root whose text is the given one, or null. */
    static TextView findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    TextView findText(CharSequence text) {
        return findText(activity.getWindow().getDecorView(), text);
    }
}
