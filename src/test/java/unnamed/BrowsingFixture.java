package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AppLauncher;

/**
 * What the browsing tests share: a loopback web site that records its requests, and a started
 * browser (license accepted, start page shown) with its URL field.
 */
final class BrowsingFixture {
    /** A loopback site: a path answers what it was given, any other a small page titled after it. */
    static final class Site {
        final HttpServer server;
        /** Request paths with their queries, in the order they arrived. */
        final List<String> requests = new CopyOnWriteArrayList<>();
        private final Map<String, String[]> answers = new ConcurrentHashMap<>();
        private final Map<String, Long> delays = new ConcurrentHashMap<>();

        Site() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getRawPath();
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(query == null ? path : path + "?" + query);
                Long delay = delays.get(path);
                if (delay != null) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                String[] answer = answers.get(path);
                if (answer == null) {
                    answer = new String[] {"text/html; charset=utf-8",
                            "<html><head><title>Title of " + path + "</title></head><body><p>"
                                    + "Text of the page " + path + "</p></body></html>"};
                }
                byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", answer[0]);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }

        /** Makes path answer only after the given time. */
        void delay(String path, long millis) {
            delays.put(path, millis);
        }

        /** Makes path answer body, of the given content type. */
        void serve(String path, String contentType, String body) {
            answers.put(path, new String[] {contentType, body});
        }

        String url(String path) {
            return webHost(server) + path;
        }

        int count(String request) {
            int n = 0;
            for (String r : requests) {
                if (r.equals(request)) {
                    n++;
                }
            }
            return n;
        }

        void stop() {
            server.stop(0);
        }
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Sends requests for hosts under .test to the loopback server on the URL's port. */
    private static final class TestHosts extends ProxySelector {
        private final ProxySelector system;

        TestHosts(ProxySelector system) {
            this.system = system;
        }

        @Override
        public List<Proxy> select(URI uri) {
            if (uri.getHost() != null && uri.getHost().endsWith(".test")) {
                return List.of(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort())));
            }
            return system.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }

    /**
     * The loopback server's address under a web host's name, "site.test": the app shows loopback
     * addresses only in the WebView, which the compression server can't reach. Requests for hosts
     * under .test reach the loopback server on the URL's port, as through a proxy set on the device.
     */
    static synchronized String webHost(HttpServer server) {
        if (!(ProxySelector.getDefault() instanceof TestHosts)) {
            ProxySelector.setDefault(new TestHosts(ProxySelector.getDefault()));
        }
        return "http://site.test:" + server.getAddress().getPort();
    }

    /**
     * Data savings on, as a user who chose them: the app then shows pages of web hosts in the page
     * engine (with them off, and for loopback addresses, it shows pages in the WebView).
     */
    static void dataSavingsOn() {
        AppSettings.getSettings().setCompressionMode(CompressionMode.OBML);
    }

    private BrowsingFixture() {
    }

    /**
     * Starts the app as a new user does: the launcher's license screen is accepted and the browser
     * activity opens its start page tab. The pushed-content server must run already. The
     * activities are destroyed by {@link #finish}, as Android does when they end.
     */
    static BrowserActivity startBrowser() throws Exception {
        StartedBrowser.forgetProcessState();
        // An earlier test's browser activity left its tab sync listener on the bus.
        EventBus.unregister(AppServices.getSyncManager().tabTracker);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> launcherController = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        started.add(launcherController);
        Activity launcher = launcherController.setup().get();
        runUntil(launcher, () -> launcher.findViewById(R.id.icon) != null
                && launcher.findViewById(R.id.icon).isShown(), 5000);
        launcher.findViewById(R.id.icon).performClick();
        runUntil(launcher, launcher::isFinishing, 5000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ActivityController<? extends Activity> browserController = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        started.add(browserController);
        BrowserActivity browser = (BrowserActivity) browserController.setup().get();
        runUntil(browser, () -> browser.tabManager != null && browser.tabManager.getActiveTab() != null
                && "operaui://startpage".equals(browser.tabManager.getActiveTab().getUrl()), 5000);
        AppLauncher.run(browser, 300);
        return browser;
    }

    /** Touches Cancel on the theme chooser that a first start shows over the start page. */
    static void declineThemeChooser(BrowserActivity browser) throws InterruptedException {
        String cancel = browser.getString(R.string.cancel);
        View root = browser.getWindow().getDecorView();
        runUntil(browser, () -> LoopbackBrowser.findText(root, cancel) != null, 2000);
        Finger.tap(LoopbackBrowser.findText(root, cancel));
        AppLauncher.run(browser, 300);
    }

    /** Ends the activities startBrowser started, newest first, and the tabs of the browser. */
    static void finish() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            Activity activity = controller.get();
            controller.pause().stop().destroy();
            if (activity instanceof BrowserActivity) {
                StartedBrowser.closeTabs(((BrowserActivity) activity).tabManager);
            }
        }
        started.clear();
    }

    /**
     * Brings up the page engine without the UI, as startup does once the license is accepted
     * (startup flag 32): the engine, its search engines and history, and the credentials store.
     */
    static void startEngine() {
        FlaggedTaskQueue.setFlags(32);
        shadowOf(Looper.getMainLooper()).idle();
        if (!FlaggedTaskQueue.hasFlags(16)) {
            throw new IllegalStateException("the engine did not start: " + FlaggedTaskQueue.describeFlags());
        }
    }

    /** Lets the app run until the condition holds, at most maxMillis; false when it never did. */
    static boolean runUntil(Activity activity, BooleanSupplier condition, long maxMillis)
            throws InterruptedException {
        for (long t = 0; t < maxMillis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            AppLauncher.run(activity, 100);
        }
        return condition.getAsBoolean();
    }

    /** The address bar's URL field. */
    static EditText urlField(BrowserActivity browser) {
        return browser.searchBar.getUrlFieldOrNull();
    }

    /** Types text into the URL field as a user does, without submitting it. */
    static void typeInUrlField(BrowserActivity browser, String text) throws InterruptedException {
        EditText field = urlField(browser);
        field.performClick();
        AppLauncher.run(browser, 100);
        field.setText(text);
        AppLauncher.run(browser, 100);
    }

    /** Types text into the URL field and presses Enter. */
    static void submitInUrlField(BrowserActivity browser, String text) throws InterruptedException {
        typeInUrlField(browser, text);
        EditText field = urlField(browser);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static Tab activeTab(BrowserActivity browser) {
        return browser.tabManager.getActiveTab();
    }
}
