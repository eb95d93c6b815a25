package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Thumbnails of the tabs' pages: taken after a load and kept in files named after the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabThumbnailsTest {
    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    private void load(Tab tab, String path, String title) throws InterruptedException {
        tab.loadUrl(browser.page(path, title, "text of " + title), null, AnalyticsKeys.TYPED);
        assertTrue(browser.runUntil(() -> title.equals(tab.getTitle()), 5000));
    }

    /** The thumbnail file of the page in the tab: the full picture, or the small one. */
    private File thumbnailFile(Tab tab, boolean small) {
        String name = browser.tabs().expandUrl(tab.getUrl());
        return RuntimeEnvironment.getApplication().getFileStreamPath((small ? "tab_small_" : "tabbitmap_") + name);
    }

    /** Lets the ten seconds pass after which changed thumbnails are written. */
    private static void waitForTheSave() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void aLoadedPageGetsAThumbnailThatIsKeptInFilesUntilTheTabCloses() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        Tab first = browser.tabs().getActiveTab();
        load(first, "/one", "Page one");

        TabThumbnailManager thumbnails = AppServices.getTabThumbnailManager();
        assertTrue("taken after the load", browser.runUntil(() -> thumbnails.bitmapCache.contains(first), 3000));
        assertNotNull(first.getFrontBitmap());

        // The files follow a while after the change.
        File full = thumbnailFile(first, false);
        waitForTheSave();
        assertTrue(browser.runUntil(full::exists, 3000));
        assertTrue(browser.runUntil(() -> thumbnailFile(first, true).exists(), 3000));
        byte[] saved = Files.readAllBytes(full.toPath());
        int length = ByteBuffer.wrap(saved, 0, 4).getInt();
        assertTrue(length > 0);
        assertEquals("the length, then the picture", saved.length - 4, length);
        // It reads back as a picture.
        assertNotNull(CachableBitmap.fromSource(ImageFactory.wrapBytes(java.util.Arrays.copyOfRange(saved, 4, saved.length))));

        // A private page keeps no file, and a closed tab's files go with the next save.
        Tab secret = browser.activity.createTab(PrivacyMode.Private, first);
        browser.run(300);
        load(secret, "/secret", "Secret");
        Tab second = browser.activity.createTab(PrivacyMode.Default, first);
        browser.run(300);
        browser.activity.removeTab(first);
        browser.run(300);
        load(second, "/two", "Page two");
        waitForTheSave();
        assertTrue(browser.runUntil(() -> thumbnailFile(second, false).exists(), 3000));
        assertTrue("the closed tab's file goes", browser.runUntil(() -> !full.exists(), 3000));
        assertFalse(thumbnailFile(secret, false).exists());
    }
}
