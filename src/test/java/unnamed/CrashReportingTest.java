/*
 * Runs crash reporting end to end against a local HttpServer that acts as the crash server. Before
 * each test, the dumps directory is emptied, the server is started on a free loopback port and its
 * /submit address is stored as the upload URL. Each request the server gets is decoded into an
 * Upload and queued, and the status field sets the server's answer. Tests raise a crash, take the
 * upload intent the crash handler started and run the upload service on the test thread. They then
 * inspect the queue and the dumps directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.opera.android.crashhandler.MinidumpUploadService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Crash reporting: an uncaught exception is written as a report in the crash dumps directory, and
 * the upload service sends it to the server in the "crash_upload_url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    /** One upload as the server got it. */
    private static final class Upload {
        String contentType;
        String body;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Upload> uploads = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * Written by a test and read on the server's handler thread, hence volatile. The default of
     * 200 accepts every upload.
     */
    private volatile int status = 200;

    @Before
    public void startServer() throws IOException {
        // The cache directory outlives a test: start without reports of earlier ones.
        File[] old = dumpsDir().listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Port 0 lets the system pick a free port, which is read back below to build the URL. A
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/submit", exchange -> {
            Upload upload = new Upload();
            upload.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            InputStream in = exchange.getRequestBody();
            // Gzip-compressed bodies are unpacked so the assertions can match the multipart text.
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            upload.body = bytes.toString("UTF-8");
            uploads.add(upload);
            // A response length of -1 means the answer carries no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        AppSettings.getSettings().putString("crash_upload_url", "http://"
                + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/submit");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private File dumpsDir() {
        return new File(app.getCacheDir(), "crash_dumps");
    }

    /** Runs the upload service for the intent that the crash handler started it with. */
    private static void runUploadService(Intent intent) {
        // onHandleIntent is called through reflection, so the whole upload has finished when this
        // method returns.
        MinidumpUploadService service = Robolectric.buildService(MinidumpUploadService.class, intent).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent));
    }

    /** The device is on a connected mobile network, named as Android names it. */
    private static void onMobileNetwork() {
        // The network is built as connected mobile LTE. Its name fields are filled so that
        // getTypeName and getSubtypeName return MOBILE and LTE.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ReflectionHelpers.setField(mobile, "mSubtypeName", "LTE");
        shadowOf(AppServices.getConnectivityManager()).setActiveNetworkInfo(mobile);
    }

    /**
     * The app started as a user starts it writes no crash report: the process is the browser's
     * and the device has an id, as on Android.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStartWritesNoCrashReport() throws Exception {
        StartedBrowser started = StartedBrowser.start();
        try {
            started.run(1000);
        } finally {
            started.close();
        }
        String[] reports = dumpsDir().list();
        // A missing directory lists as null and counts as zero reports. On failure, the listed
        // names form the message.
        assertEquals(Arrays.toString(reports), 0, reports == null ? 0 : reports.length);
        assertNull("no upload is started", shadowOf(app).getNextStartedService());
    }

    @Test
    public void uncaughtExceptionIsWrittenAndUploadedToTheCrashServer() throws Exception {
        onMobileNetwork();
        CrashHandler handler = AppServices.getCrashHandler();
        // The handler must be the default for any thread's uncaught exception to reach it.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        final Throwable[] passedOn = new Throwable[1];
        // The chained handler is replaced so the test can see what is passed on, and no other
        // handler acts on the test's crash.
        handler.previousHandler = (thread, ex) -> passedOn[0] = ex;

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("worker gave up");
        }, "crashing");
        crashing.start();
        // join returns only after the dying thread has run its uncaught-exception handler, so the
        // report and the intent exist by the next line.
        crashing.join();

        assertTrue("the system's handler still hears of the crash",
                passedOn[0] instanceof IllegalStateException);
        // getNextStartedService removes the intent from the shadow's list. Its dump_path extra
        // names the written report.
        Intent upload = shadowOf(app).getNextStartedService();
        assertNotNull("the upload service is started", upload);
        File report = new File(upload.getStringExtra("dump_path"));
        assertTrue(report.isFile());
        assertEquals(dumpsDir(), report.getParentFile());

        runUploadService(upload);
        // The server answers on its own thread, so the test waits up to ten seconds for the
        // upload.
        Upload sent = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull("the report reached the crash server", sent);
        assertTrue(sent.contentType, sent.contentType.startsWith("multipart/form-data; boundary="));
        // The boundary is everything after the first '='. For example, "multipart/form-data;
        // boundary=abc" gives abc, and the body must then open with --abc and a CRLF.
        String boundary = sent.contentType.substring(sent.contentType.indexOf('=') + 1);
        assertTrue(sent.body.startsWith("--" + boundary + "\r\n"));
        assertTrue(sent.body.contains("name=\"IsJavaCrash\"\r\n\r\n1\r\n"));
        assertTrue(sent.body.contains("worker gave up"));
        assertTrue(sent.body.contains("name=\"CrashTime\""));
        assertTrue(sent.body.contains("name=\"Startup_State\""));
        // What the service does with the report after the answer can't be seen here: the JVM's
        // HttpURLConnection won't give the answer's code to an upload without input, as Android's
        // does, so the upload counts as failed. The crash's dump itself is gone into the report.
        assertEquals("no dump is left unsent beside the report", 0,
                new CrashDumps(app.getCacheDir()).listDumpsMatching(CrashDumps.DUMP_PATTERN).length);
    }

    @Test
    public void reportTheServerRefusesIsKeptForThreeTries() throws Exception {
        onMobileNetwork();
        // From here on, every upload is refused with 500.
        status = 500;
        AppServices.getCrashHandler().previousHandler = (thread, ex) -> { };
        // Called directly on the test thread, the handler writes the report and starts the upload
        // as it does for a real crash.
        AppServices.getCrashHandler().uncaughtException(Thread.currentThread(), new OutOfMemoryError());
        Intent upload = shadowOf(app).getNextStartedService();
        File report = new File(upload.getStringExtra("dump_path"));
        CrashDumps dumps = new CrashDumps(app.getCacheDir());

        for (int attempt = 2; attempt <= 3; attempt++) {
            runUploadService(upload);
            assertNotNull(uploads.poll(10, TimeUnit.SECONDS));
            // Each refused try renames the report; on attempt 2, .try1 becomes .try2. The next
            // intent must name the new file.
            report = new File(report.getPath().replace(".try" + (attempt - 1), ".try" + attempt));
            assertTrue(report.getName(), report.isFile());
            assertEquals("still waiting to be sent", report, dumps.listDumps()[0]);
            upload = MinidumpUploadService.createUploadIntent(app, report);
        }
        runUploadService(upload);
        assertNotNull(uploads.poll(10, TimeUnit.SECONDS));
        // After the third refusal, no dump is left at all.
        assertEquals("after the third try it is given up", 0, dumps.listDumps().length);

        // No server set: the upload fails without a request.
        AppSettings.getSettings().putString("crash_upload_url", "");
        AppServices.getCrashHandler().uncaughtException(Thread.currentThread(), new OutOfMemoryError());
        upload = shadowOf(app).getNextStartedService();
        runUploadService(upload);
        // With an empty URL the try still counts: the report moves from .try1 to .try2 while the
        // server gets nothing.
        assertTrue(new File(upload.getStringExtra("dump_path").replace(".try1", ".try2")).isFile());
        assertTrue(uploads.isEmpty());
    }
}
