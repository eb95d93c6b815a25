package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.utilities.ProcessInfoProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A loopback stand-in for the servers of the start page's feeds, reached through the app's URL
 * settings: the news API ("discover_api_url", under /news), its image store
 * ("discover_images_url", under /img), the sports scores API ("sports_scores_url", under /scores)
 * and the pushed content a new installation waits for ("push_content_url"). It answers with
 * what the app's own client parses and records every request line.
 */
final class FeedServer implements AutoCloseable {
    static final String COUNTRIES = "{\"version\":\"3\",\"countries\":["
            + "{\"country\":{\"name\":\"United States\",\"code\":\"us\"},\"language\":{\"name\":\"English\",\"code\":\"en\"}},"
            + "{\"country\":{\"name\":\"India\",\"code\":\"in\"},\"language\":{\"name\":\"Hindi\",\"code\":\"hi\"}}]}";
    static final String CATEGORIES = "{\"version\":\"7\",\"categories\":["
            + "{\"code\":\"sports\",\"name\":\"Sports\",\"icons\":[{\"url\":\"http://icons.invalid/s.png\",\"width\":24,\"height\":24}]},"
            + "{\"code\":\"tech\",\"name\":\"Technology\",\"icons\":[]}]}";

    final HttpServer server;
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Answers by path; a missing entry gives 404. */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The answer of a path waits until its latch is opened (at most 30 s). */
    final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        answers.put("/push", "");
        answers.put("/news/api/1.0/feedback/add", "");
        answers.put("/news/api/1.0/country_language/list", COUNTRIES);
        answers.put("/news/api/1.0/category/list", CATEGORIES);
        answers.put("/news/api/1.0/suggestions/list", articles("a1", "Title one", "a2", "Title two"));
        SettingsManager settings = AppSettings.getSettings();
        settings.putString("push_content_url", base() + "/push");
        settings.putString("discover_api_url", base() + "/news");
        settings.putString("discover_images_url", base() + "/img");
        settings.putString("sports_scores_url", base() + "/scores");
    }

    String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * A suggestions answer with the given (id, title) pairs, all in category "sports" and from
     * feed 42; each article's page is /article/<id> on this server.
     */
    String articles(String... idsAndTitles) {
        StringBuilder json = new StringBuilder("{\"started_at\":11,\"articles\":[");
        for (int i = 0; i < idsAndTitles.length; i += 2) {
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"id\":\"").append(idsAndTitles[i]).append("\",\"title\":\"").append(idsAndTitles[i + 1])
                    .append("\",\"summary\":\"About ").append(idsAndTitles[i + 1])
                    .append("\",\"url\":\"").append(base()).append("/article/").append(idsAndTitles[i])
                    .append("\",\"type\":\"article\",\"category\":\"sports\",\"date_published\":\"2017-05-01T10:00:00Z\"")
                    .append(",\"image\":{\"url\":\"http://news.invalid/").append(idsAndTitles[i])
                    .append(".jpg\",\"width\":320,\"height\":200},\"feed\":{\"id\":42,\"url\":\"http://feed.invalid/\"}}");
        }
        return json.append("]}").toString();
    }

    /** The requests whose line contains the given text. */
    List<String> requestsTo(String part) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains(part)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        CountDownLatch hold = holds.get(exchange.getRequestURI().getPath());
        if (hold != null) {
            try {
                hold.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String body = answers.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * The host's part that Robolectric leaves out: Android creates the manifest's providers before
     * the app runs (ProcessInfoProvider then marks the browser process, which the feeds require),
     * and a device has an Android id.
     */
    static void prepareDevice() {
        Robolectric.setupContentProvider(ProcessInfoProvider.class);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f3c9a0e1b2d4c6a");
    }

    /**
     * Starts the app as a new user does (AppLauncher: license screen, Continue) and returns the
     * browser activity once its start page tab has opened.
     */
    static BrowserActivity startBrowser() throws Exception {
        android.app.Activity launcher = standin.AppLauncher.startLauncher();
        standin.AppLauncher.run(launcher, 2000);
        launcher.findViewById(R.id.icon).performClick();
        standin.AppLauncher.run(launcher, 2000);
        android.app.Activity main = standin.AppLauncher.startNext(launcher);
        standin.AppLauncher.run(main, 3000);
        return (BrowserActivity) main;
    }

    /** The texts of every shown TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
