/*
 * Exercises saving and restoring tabs across activity restarts, with appstate.bin in the app's
 * files directory as the saved state. The helpers build a fixed layout: a first tab with two
 * loaded pages, a second normal tab, and a private tab. The second tab is left in front. The tests
 * stop or restart the activity and then check four things: which tabs, URLs, titles and back
 * entries return; that a session whose stored phases show reading failed twice is dropped; that an
 * unreadable file is deleted; and that TabStateSerializer reads and writes the bytes unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The open tabs are written when the app leaves and read back when it starts again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionRestoreTest {
    private StartedBrowser browser;

    @After
    public void close() {
        if (browser != null) {
            browser.close();
        }
    }

    private void load(Tab tab, String path, String title) throws InterruptedException {
        // The page is served under the given path with the given title, and the URL is loaded as
        // if typed.
        tab.loadUrl(browser.page(path, title, "text of " + title), null, AnalyticsKeys.TYPED);
        // Loading is asynchronous, so each helper call waits up to 5 seconds for the title before
        // the next step. This keeps the page order in the back list fixed.
        assertTrue(browser.runUntil(() -> title.equals(tab.getTitle()), 5000));
    }

    private Tab tab(int index) {
        return (Tab) browser.tabs().getTabs().get(index);
    }

    private static File stateFile() {
        // This is the file the restart tests expect the app to write when it stops.
        return RuntimeEnvironment.getApplication().getFileStreamPath("appstate.bin");
    }

    /** Two normal tabs, the first with two pages; the second. */
    private Tab openTwoTabs() throws InterruptedException {
        Tab first = browser.tabs().getActiveTab();
        load(first, "/one", "Page one");
        load(first, "/two", "Page two");
        // The new tab is opened with the first tab as its parent. The short run lets it settle
        // before a page is loaded into it.
        Tab second = browser.activity.createTab(PrivacyMode.Default, first);
        browser.run(300);
        load(second, "/three", "Page three");
        return second;
    }

    /** Two normal tabs (one with two pages) and a private tab, the second tab in front. */
    private void openTabs() throws InterruptedException {
        Tab second = openTwoTabs();
        Tab secret = browser.activity.createTab(PrivacyMode.Private, second);
        browser.run(300);
        load(secret, "/secret", "Secret page");
        // The second tab is put in front so the saved active tab is a normal one. Once the private
        // tab is dropped, it is index 1.
        browser.activity.selectTab(second);
        browser.run(300);
    }

    @Test
    public void normalTabsSurviveARestart() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        openTabs();

        // Stopping is what writes the state, which the next assertion checks before the restart
        // reads it.
        browser.stopActivity();
        assertTrue("leaving the app writes the tabs", stateFile().length() > 0);
        browser.restartActivity();

        TabManager tabs = browser.tabs();
        assertEquals("the private tab is not kept", 2, tabs.getTabCount());
        assertEquals(browser.url("/two"), tab(0).getUrl());
        assertEquals("Page two", tab(0).getTitle());
        // The first tab loaded two pages, yet three entries return, so the restored back list
        // includes the entry it held before /one.
        assertEquals("the back list comes along", 3, tab(0).getEntryList().size());
        assertEquals(browser.url("/three"), tab(1).getUrl());
        assertEquals("Page three", tab(1).getTitle());
        assertEquals(tab(1), tabs.getActiveTab());
        assertEquals(PrivacyMode.Default, tab(1).getPrivacy());

        // The restored tab goes back to the page before.
        tab(0).goToEntry(-1);
        assertTrue(browser.runUntil(() -> "Page one".equals(tab(0).getTitle()), 5000));
    }

    @Test
    public void webViewTabsComeBackWithTheirPagesAndBackWorks() throws Exception {
        // Compression is switched off here, unlike the data-savings setup used by the other tests.
        browser = StartedBrowser.start(() -> AppSettings.getSettings().setCompressionMode(CompressionMode.NO_COMPRESSION));
        BrowsingFixture.declineThemeChooser(browser.activity);
        Tab first = browser.tabs().getActiveTab();
        openTwoTabs();
        // The first tab goes in front before the restart, so tab 0 is the one shown and reloaded.
        browser.activity.selectTab(first);
        browser.run(300);

        // Clearing the request log means that finding "/two" or "/three" later proves a fetch
        // after the restart.
        browser.requests.clear();
        browser.restartActivity();
        assertEquals(2, browser.tabs().getTabCount());
        assertEquals("Page three", tab(1).getTitle());
        // Only the front tab is waited on here. "/three" is checked once tab 1 is selected.
        assertTrue("the tab in front shows its page", browser.runUntil(() -> "Page two".equals(tab(0).getTitle())
                && !tab(0).isLoading() && browser.requests.contains("/two"), 5000));
        Finger.photo("restored-webview-tab");
        Finger.tap(browser.activity.findViewById(R.id.bottom_bar_first_button));
        assertTrue("Back shows the page before", browser.runUntil(() -> "Page one".equals(tab(0).getTitle()), 5000));
        browser.activity.selectTab(tab(1));
        assertTrue("the other tab shows its page", browser.runUntil(() -> "Page three".equals(tab(1).getTitle())
                && browser.requests.contains("/three"), 5000));
    }

    @Test
    public void stateThatFailedToLoadTwiceIsDropped() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        openTabs();
        browser.stopActivity();
        assertTrue(stateFile().exists());

        // The last two runs died while reading the saved tabs.
        AppServices.getPreferences(PrefKey.SESSION_RESTORE).edit()
                .putInt("phase", SessionPhase.DESERIALIZE.ordinal())
                .putInt("previous_phase", SessionPhase.DESERIALIZE.ordinal())
                .apply();
        // With both the current and previous phase at DESERIALIZE, the saved tabs are skipped and
        // only a start-page tab opens.
        browser.restartActivity();

        assertEquals(1, browser.tabs().getTabCount());
        assertEquals("operaui://startpage", browser.tabs().getActiveTab().getUrl());
        // After the skipped restore, the stored phase is RUNNING again.
        assertEquals(SessionPhase.RUNNING.ordinal(),
                AppServices.getPreferences(PrefKey.SESSION_RESTORE).getInt("phase", -1));
    }

    @Test
    public void unreadableStateIsDeletedAndTheStartPageOpens() throws Exception {
        // The corrupt file is written in the startup hook, before the browser reads state. The
        // IOException is rethrown unchecked because the lambda cannot throw it.
        browser = StartedBrowser.start(() -> {
            try (FileOutputStream out = new FileOutputStream(stateFile())) {
                out.write(new byte[] {0, 0, 0, 7, 1, 2, 3});
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        assertEquals(1, browser.tabs().getTabCount());
        assertEquals("operaui://startpage", browser.tabs().getActiveTab().getUrl());
        assertFalse("the unreadable file is gone", stateFile().exists());
    }

    @Test
    public void savedStateFormat() throws Exception {
        browser = StartedBrowser.start(BrowsingFixture::dataSavingsOn);
        openTabs();
        browser.stopActivity();
        // These are the bytes exactly as the app wrote them on stop, with the private tab already
        // left out.
        byte[] saved = Files.readAllBytes(stateFile().toPath());

        // What is written reads back to the same bytes.
        TabStateSerializer state = new TabStateSerializer();
        // Index 1 is the second normal tab, which was in front when the app stopped.
        state.read(new DataInputStream(new ByteArrayInputStream(saved)));
        assertEquals(1, state.activeIndex);
        assertEquals(2, state.tabs.size());
        ByteArrayOutputStream again = new ByteArrayOutputStream();
        state.writeTo(new DataOutputStream(again));
        assertArrayEquals(saved, again.toByteArray());

        // An active index past the end is taken as the last tab.
        saved[7] = 9;
        // A new serializer is used, so nothing from the first read carries over.
        state = new TabStateSerializer();
        state.read(new DataInputStream(new ByteArrayInputStream(saved)));
        // 9 is past the two saved tabs, so it becomes the last index, 1.
        assertEquals(1, state.activeIndex);

        // Another version, or no tab at all, is not read.
        byte[] otherVersion = saved.clone();
        otherVersion[3] = 2;
        expectUnreadable(otherVersion);
        expectUnreadable(new byte[] {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * Only an IOException counts as unreadable. fail throws an AssertionError, which this catch
     * does not swallow, so a read that succeeds makes the test fail with the byte count.
     */
    private static void expectUnreadable(byte[] bytes) {
        try {
            new TabStateSerializer().read(new DataInputStream(new ByteArrayInputStream(bytes)));
            fail("read " + bytes.length + " bytes");
        } catch (IOException expected) {
        }
    }
}
