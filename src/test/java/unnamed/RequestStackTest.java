/*
 * Sends real HTTP traffic from the app's network code to a JDK HttpServer on the loopback
 * interface. Each test registers canned answers with answer, whose handler records the request
 * headers and body by path in seen and bodies. It then sends through the request queue with send,
 * or starts a FetchRequest, and polls with runUntil until the result is in, since the work
 * finishes on other threads and posts back through the main looper. The Before method must bring
 * the engine up before any request, and the After method stops the server.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.opera.android.net.FetchRequest;
import com.opera.android.net.VersionInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own HTTP requests: through the request queue (AppServices.getRequestQueue), which
 * holds them until the engine is up and then sends them with the product's user agent, and the
 * fetches the engine starts (FetchRequest). A loopback server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {
    private HttpServer server;
    private String base;
    /** Request headers the server saw, by path. */
    private final Map<String, com.sun.net.httpserver.Headers> seen = new ConcurrentHashMap<>();
    /**
     * Request bodies by path. Like seen, this map is written on the server's thread and read on
     * the test's, hence the concurrent maps. A second request to the same path replaces the first.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();

    /** One request through the queue and what came back to it. */
    private static class Probe extends HttpRequest {
        String error;
        byte[] body;
        int status;
        private final CookieManager cookies;

        Probe(String url, CookieManager cookies) {
            super(url, "text/plain", HttpMethod.GET);
            this.cookies = cookies;
        }

        /**
         * A result of either kind ends the wait in send; a success whose body is null would not
         * count as done.
         */
        boolean done() {
            return error != null || body != null;
        }

        @Override
        protected void onError(String error) {
            this.error = error;
        }

        @Override
        protected boolean onSuccess(HttpResponse response) {
            status = response.getStatusCode();
            body = response.getBody();
            return true;
        }

        @Override
        protected CookieManager getCookieManager() {
            return cookies;
        }
    }

    /**
     * The headers come as name, value pairs, so "Location", "next/page" adds one header; an odd
     * count would fail with an index error inside the handler.
     */
    private void answer(String path, int status, String body, String... headers) {
        server.createContext(path, exchange -> {
            seen.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
            bodies.put(exchange.getRequestURI().getPath(), exchange.getRequestBody().readAllBytes());
            for (int i = 0; i < headers.length; i += 2) {
                exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
            }
            send(exchange, status, body);
        });
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For this server, -1 means the response has no body and a positive value gives a fixed
        // length, so an empty body such as a redirect's is sent with no content.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Before
    public void startServerAndEngine() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the address actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        // What an activity's onResume does: the startup steps run up to the engine.
        FlaggedTaskQueue.setFlags(64);
        runUntil(() -> FlaggedTaskQueue.hasFlags(16 | 1024));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds. Each round advances the main looper 50 ms to run posted
        // callbacks and sleeps 10 ms of real time so the network threads can progress. That allows
        // about two seconds of real waiting before the check below fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("in time", done.getAsBoolean());
    }

    private Probe send(String path, CookieManager cookies) throws InterruptedException {
        Probe probe = new Probe(base + path, cookies);
        AppServices.getRequestQueue().enqueue(probe);
        runUntil(probe::done);
        return probe;
    }

    @Test
    public void queuedRequestReachesTheServerWithTheProductUserAgent() throws Exception {
        answer("/hello", 200, "hello there");
        Probe probe = send("/hello", null);
        assertNull(probe.error);
        assertEquals(200, probe.status);
        assertEquals("hello there", new String(probe.body, StandardCharsets.UTF_8));
        assertEquals(VersionInfo.getProductNameAndVersion(), seen.get("/hello").getFirst("User-Agent"));
        // The Accept value is the content type that Probe passes to its super constructor.
        assertEquals("text/plain", seen.get("/hello").getFirst("Accept"));
    }

    @Test
    public void redirectsAreFollowedCookiesKeptAndBadAnswersReported() throws Exception {
        // next/page resolves against /start by replacing the last segment, which gives /next/page,
        // the path the second context answers.
        answer("/start", 302, "", "Location", "next/page", "Set-Cookie", "session=abc; Path=/");
        answer("/next/page", 200, "arrived");
        // The two paths send each other back, so following them never ends at a page.
        answer("/loop/a", 301, "", "Location", "/loop/b");
        answer("/loop/b", 301, "", "Location", "/loop/a");
        answer("/missing", 404, "no such page");
        CookieManager cookies = new CookieManager();

        Probe redirected = send("/start", cookies);
        assertEquals("a relative target resolves against the URL left", "arrived",
                new String(redirected.body, StandardCharsets.UTF_8));
        assertEquals("the cookie set on the way is sent on", "session=abc",
                seen.get("/next/page").getFirst("Cookie"));

        assertEquals("Circular redirect", send("/loop/a", null).error);
        assertEquals("Bad response", send("/missing", null).error);
    }

    @Test
    public void engineFetchPostsItsDataAndRecordsTheAnswer() throws Exception {
        answer("/form", 201, "stored", "X-Answer", "yes");
        FetchRequest fetch = FetchRequest.create("POST", base + "/form", 7);
        fetch.setUploadData("application/x-www-form-urlencoded", "q=1".getBytes(StandardCharsets.UTF_8));
        fetch.addExtraRequestHeader("X-Asked", "please");
        fetch.start();
        // The test reads status 0 as still running, 1 for the answered fetch and 2 for the refused
        // one.
        runUntil(() -> fetch.getStatus() != 0);

        assertEquals(1, fetch.getStatus());
        assertEquals(201, fetch.getResponseCode());
        List<String> headers = Arrays.asList(fetch.getResponseHeaders());
        // The JDK server rewrites header names so that only the first letter is capitalised, so
        // X-Answer reaches the client as X-answer. The flat array holds each name followed by its
        // value.
        assertEquals("yes", headers.get(headers.indexOf("X-answer") + 1));
        assertEquals("please", seen.get("/form").getFirst("X-Asked"));
        assertEquals("application/x-www-form-urlencoded", seen.get("/form").getFirst("Content-Type"));
        assertArrayEquals("q=1".getBytes(StandardCharsets.UTF_8), bodies.get("/form"));

        // Stopping the server leaves base pointing at a closed port, so the next fetch cannot
        // connect.
        server.stop(0);
        FetchRequest refused = FetchRequest.create("GET", base + "/form", 8);
        refused.start();
        runUntil(() -> refused.getStatus() != 0);
        assertEquals("no server: the fetch fails", 2, refused.getStatus());
    }
}
