/*
 * Checks that a folder chosen in the app's folder picker becomes the downloads location and
 * receives the next download, and that a new folder is made only under a name that is not empty,
 * has no slash and is not already taken. Before each test, storage permission is granted and free
 * space is registered for the storage that holds the downloads folder; after each test the browser
 * is stopped if one was started. Each test reaches the picker the same way: open settings, enter
 * the download settings through a view found by raw id, then tap the location row. The top()
 * helper returns the fragment shown after each step, and findEdit finds the name field in the
 * dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
 * Download location (E5): on the download settings screen the user taps the location row, picks a
 * folder in the app's folder picker, and the next download is fetched into that folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadLocationTest {
    /**
     * Assigned by each test; the cleanup stops it only if the test got that far.
     */
    private LoopbackBrowser browser;
    /** The default downloads folder. */
    private File downloads;

    @Before
    public void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Gives the downloads folder's parent 1000 blocks, all of them free and available, so the
        // space check passes.
        ShadowStatFs.registerStats(downloads.getParentFile(), 1000, 1000, 1000);
    }

    @After
    public void stopBrowser() {
        if (browser != null) {
            browser.stop();
        }
    }

    /** The resumed fragment added last. */
    private Fragment top() throws InterruptedException {
        // Runs pending work first, so a fragment that was just added has resumed before the
        // search.
        browser.run(500);
        Fragment shown = null;
        for (Fragment fragment : browser.activity.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped; the last resumed fragment in the manager's order wins, and
            // the result is null if none has resumed.
            if (fragment != null && fragment.isResumed()) {
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void aFolderPickedOnTheSettingsScreenIsWhereTheNextDownloadGoes() throws Exception {
        File notes = new File(downloads, "Notes");
        // mkdirs returns false for a folder that already exists, so the test requires that Notes
        // did not exist before.
        assertTrue(notes.mkdirs());
        BrowsingFixture.dataSavingsOn();
        browser = LoopbackBrowser.start();

        browser.activity.onSettings();
        top().getView().findViewById(2131492992).performClick();
        Fragment settings = top();
        assertTrue(settings instanceof DownloadSettingsFragment);
        settings.getView().findViewById(R.id.location).performClick();
        Fragment picker = top();
        assertTrue("the location row opens the folder picker", picker instanceof FolderPickerFragment);

        // The picker opens at the current location and lists its folders; the user enters one.
        FolderPickerFragment folders = (FolderPickerFragment) picker;
        // The picker opens at the current location, the downloads folder that holds Notes.
        assertEquals(notes.getParentFile().getAbsolutePath(),
                ((FolderFileItem) folders.currentFolder).node.getUri().getPath());
        TextView row = browser.findText("Notes");
        assertNotNull("the downloads folder's sub-folder is listed", row);
        Finger.photo("folder-picker");
        Finger.tap(row);
        browser.run(300);
        Finger.tap(picker.getView().findViewById(2131493191));
        browser.run(500);

        // The setting now points at Notes, so the tap that entered it followed by the button tap
        // chose the entered folder.
        assertEquals(notes.getAbsolutePath(),
                AppSettings.getSettings().getDownloadsLocation().getUri().getPath());
        assertEquals("the row shows the new location", "Notes", ((TextView) settings.getView()
                .findViewById(R.id.location).findViewById(R.id.choice_button_status)).getText().toString());

        // Back on the page, a download goes to the chosen folder.
        browser.activity.getSupportFragmentManager().popBackStackImmediate();
        browser.activity.getSupportFragmentManager().popBackStackImmediate();
        browser.open(LoopbackBrowser.page("/index.html", "Files"));
        LoopbackBrowser.pages.put("/notes.txt", new Object[] {"text/plain", "some notes"});
        ScrollView2 page = (ScrollView2) ((BrowserTabController) browser.activity.tabManager.getActiveTab())
                .pageLoader.controller;
        // A size of 10 matches the 10 bytes of "some notes", and the attachment disposition
        // supplies the file name.
        page.download(LoopbackBrowser.webUrl() + "/notes.txt", "attachment; filename=\"notes.txt\"",
                "text/plain", null, 10, false, 0, null, null, false);
        browser.run(1500);
        DownloadBase download = (DownloadBase) DownloadManager.getInstance().downloads.get(0);
        ((TextView) browser.activity.findViewById(R.id.download_confirm_button)).performClick();
        assertTrue(browser.runUntil(() -> download.status == TaskStatus.COMPLETED, 5000));
        // The file lands in Notes, not directly in the downloads folder.
        assertEquals("some notes", new String(Files.readAllBytes(new File(notes, "notes.txt").toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void aNewFolderNeedsAPlainUnusedNameAndIsMadeAndEnteredInThePicker() throws Exception {
        assertTrue(new File(downloads, "Notes").mkdirs());
        BrowsingFixture.dataSavingsOn();
        browser = LoopbackBrowser.start();
        browser.activity.onSettings();
        top().getView().findViewById(2131492992).performClick();
        top().getView().findViewById(R.id.location).performClick();
        FolderPickerFragment picker = (FolderPickerFragment) top();

        picker.getView().findViewById(2131492876).performClick();
        browser.run(300);
        OperaDialog dialog = picker.dialog;
        // The name the dialog offers at first is not in use, so it can be accepted as it stands.
        assertTrue("the offered name is new", dialog.findViewById(R.id.dialogButtonPositive).isEnabled());
        EditText name = findEdit(dialog.getWindow().getDecorView());
        // An empty name, a name with a slash, and the name of an existing sibling folder each
        // disable the positive button.
        for (String refused : new String[] {"", "a/b", "Notes"}) {
            name.setText(refused);
            assertFalse(refused, dialog.findViewById(R.id.dialogButtonPositive).isEnabled());
        }
        name.setText("Music");
        dialog.findViewById(R.id.dialogButtonPositive).performClick();
        browser.run(300);

        File music = new File(downloads, "Music");
        assertTrue(music.isDirectory());
        // Creating the folder also moves the picker into it.
        assertEquals(music.getAbsolutePath(), ((FolderFileItem) picker.currentFolder).node.getUri().getPath());
    }

    /**
     * Searches depth-first, visiting a view before its children and the children in index order;
     * it returns the first EditText found, or null if there is none.
     */
    private static EditText findEdit(android.view.View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
