package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Downloads (E4): a page asks for a download, the user confirms it in the download dialog, and it
 * is fetched into the downloads folder with a notification, then opened through the app's file
 * provider (E5); or the dialog holds it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoopbackBrowser browser;
    /** The storage the downloads folder is on. */
    private File storage;

    @Before
    public void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile();
    }

    @After
    public void stopBrowser() {
        if (browser != null) {
            browser.stop();
        }
    }

    /** The user opens the address of notes.txt, a file the site hands out as an attachment. */
    private DownloadBase pageAsksForNotes() throws Exception {
        BrowsingFixture.dataSavingsOn();
        browser = LoopbackBrowser.start();
        browser.open(LoopbackBrowser.page("/index.html", "Files"));
        LoopbackBrowser.pages.put("/notes.txt", new Object[] {"text/plain", "some notes",
                "attachment; filename=\"notes.txt\""});
        browser.open(LoopbackBrowser.webUrl() + "/notes.txt");
        assertTrue("the page engine hands the file to the downloads",
                browser.runUntil(() -> !DownloadManager.getInstance().downloads.isEmpty(), 5000));
        assertEquals("the page shown stays", "Files", browser.activity.tabManager.getActiveTab().getTitle());
        return (DownloadBase) DownloadManager.getInstance().downloads.get(0);
    }

    private TextView view(int id) {
        return (TextView) browser.activity.findViewById(id);
    }

    @Test
    public void theUserConfirmsADownloadItIsFetchedIntoTheDownloadsFolderAndOpens() throws Exception {
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
        DownloadBase download = pageAsksForNotes();

        assertEquals("notes.txt", view(R.id.download_name_input).getText().toString());
        assertTrue(view(R.id.download_confirm_button).isEnabled());
        Finger.photo("download-dialog");
        Finger.tap(view(R.id.download_confirm_button));
        assertTrue(browser.runUntil(() -> download.status == TaskStatus.COMPLETED, 5000));

        File file = new File(storage, Environment.DIRECTORY_DOWNLOADS + "/notes.txt");
        assertEquals("some notes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertNull("the dialog closed", view(R.id.download_confirm_button));
        List<Notification> shown = Shadows.shadowOf((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(0, shown.get(0).flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals("notes.txt", String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

        // A tap on a download's progress notification sends SHOW_DOWNLOADS through the launcher:
        // the list of downloads shows.
        Intent tapped = new Intent("com.opera.android.action.SHOW_DOWNLOADS", download.file.getUri());
        org.robolectric.android.controller.ActivityController<?> launcher = ColdStart.launcher(tapped);
        browser.controller.newIntent(Shadows.shadowOf(launcher.get()).getNextStartedActivity());
        launcher.pause().stop().destroy();
        assertTrue(browser.runUntil(() -> LoopbackBrowser.findText(
                browser.activity.getWindow().getDecorView(), "notes.txt") != null, 2000));
        Finger.photo("downloads-list");

        // Its row, touched, offers its action, which opens it in the viewer of its type through
        // the app's file provider (E5).
        Finger.tap(LoopbackBrowser.findText(browser.activity.getWindow().getDecorView(), "notes.txt"));
        browser.run(300);
        Finger.tap(browser.activity.findViewById(R.id.download_primary_button));
        browser.run(300);
        Intent view = Shadows.shadowOf(browser.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content", view.getData().getScheme());
        // Not closed: closing a descriptor stream needs java.io opened to Robolectric on this JDK.
        InputStream in = context.getContentResolver().openInputStream(view.getData());
        assertEquals("some notes", new String(IoUtils.readFully(in), StandardCharsets.UTF_8));
    }

    @Test
    public void aRunningDownloadKeepsItsSlotInTheQueueUntilItEnds() throws Exception {
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
        BrowsingFixture.Site site = new BrowsingFixture.Site();
        site.serve("/notes.bin", "application/octet-stream", "some notes");
        BrowsingFixture.dataSavingsOn();
        browser = LoopbackBrowser.start();
        browser.open(site.url("/notes.bin"));
        assertTrue(browser.runUntil(() -> !DownloadManager.getInstance().downloads.isEmpty(), 5000));
        DownloadBase download = (DownloadBase) DownloadManager.getInstance().downloads.get(0);
        // The download's own request is answered only after a while.
        site.delay("/notes.bin", 2000);
        Finger.tap(view(R.id.download_confirm_button));
        assertTrue(browser.runUntil(() -> download.status == TaskStatus.ACTIVE, 2000));
        browser.run(300);
        List<?> active = AppServices.getDownloadService().queue.activeTasks;
        assertTrue("it holds a slot while it runs", active.contains(download));
        assertTrue(browser.runUntil(() -> download.status == TaskStatus.COMPLETED, 30000));
        browser.run(300);
        assertFalse("its slot is free once it ends", active.contains(download));
    }

    @Test
    public void aDownloadTooBigForTheFreeSpaceCantBeConfirmedAndCancelledGoesFromTheList() throws Exception {
        // No block free, ten bytes needed.
        ShadowStatFs.registerStats(storage, 1000, 0, 0);
        DownloadBase download = pageAsksForNotes();

        assertFalse(view(R.id.download_confirm_button).isEnabled());
        assertTrue(view(R.id.download_error).isShown());

        view(R.id.download_cancel_button).performClick();
        browser.run(1000);
        assertFalse(DownloadManager.getInstance().downloads.contains(download));
        assertEquals("only the engine's look at it", 1, Collections.frequency(LoopbackBrowser.requests, "/notes.txt"));
    }

    @Test
    public void aDownloadPausedWhileItAsksForANewSaveUrlStaysPaused() throws Exception {
        ShadowStatFs.registerStats(storage, 1000, 1000, 1000);
        // The engine's look gets notes.bin; the download's first two fetches get a server error,
        // the second only once the test lets it go; a later fetch would get the file.
        AtomicInteger fetches = new AtomicInteger();
        CountDownLatch secondError = new CountDownLatch(1);
        BrowsingFixture.Site site = new BrowsingFixture.Site();
        site.server.createContext("/notes.bin", exchange -> {
            int n = fetches.incrementAndGet();
            try {
                secondError.await(n == 3 ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean fails = n == 2 || n == 3;
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(fails ? 503 : 200, fails ? -1 : 10);
            exchange.getResponseBody().write(fails ? new byte[0] : "some notes".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        BrowsingFixture.dataSavingsOn();
        browser = LoopbackBrowser.start();
        browser.open(site.url("/notes.bin"));
        assertTrue(browser.runUntil(() -> !DownloadManager.getInstance().downloads.isEmpty(), 5000));
        ObmlDownload download = (ObmlDownload) DownloadManager.getInstance().downloads.get(0);
        Finger.tap(view(R.id.download_confirm_button));
        // The first error retries the fetch as it is; the retry waits at the server.
        assertTrue(browser.runUntil(() -> download.checkingUrl, 5000));
        // The user opens the downloads (as from the notification) and selects the running one.
        org.robolectric.android.controller.ActivityController<?> launcher = ColdStart.launcher(
                new Intent("com.opera.android.action.SHOW_DOWNLOADS", download.file.getUri()));
        browser.controller.newIntent(Shadows.shadowOf(launcher.get()).getNextStartedActivity());
        launcher.pause().stop().destroy();
        assertTrue(browser.runUntil(() -> browser.findText("notes.bin") != null, 2000));
        Finger.tap(browser.findText("notes.bin"));
        browser.run(300);

        // The retry fails too: its error waits on the main looper, which runs only when the test
        // runs it. The user taps Pause then, so the click runs after the error, which asks for a
        // new save URL, and before the answer.
        secondError.countDown();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && Shadows.shadowOf(Looper.getMainLooper()).isIdle(); ) {
            Thread.sleep(5);
        }
        Finger.tap(browser.activity.findViewById(R.id.download_primary_button));
        browser.run(2000);
        Finger.photo("download_paused");
        assertFalse("the paused download does not run again",
                download.isRunning() || download.status == TaskStatus.COMPLETED);
        assertEquals("the engine's look and the two failed fetches only", 3, fetches.get());
    }
}
