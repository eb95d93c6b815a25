/*
 * Tests bookmarks in two groups. The UI tests start a LoopbackBrowser that serves local pages and
 * records each request path. They then drive the add popup, the bookmark list, the editor, the
 * folder picker and undo by tapping views found by text or id. The import tests write the older
 * app's bookmark store by hand with LegacyStore into an rms table of operamini.db and mark the
 * older files as moved. A fresh BookmarkModelImpl's init then reads the store in. describe
 * flattens the resulting tree into strings, so whole trees compare with one assertEquals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.favorites.FavoriteGridView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bookmarks: adding the current page, the list, opening, editing, folders and deleting with undo
 * (E1), and bringing in the bookmarks of the older app and of the system browser (E2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoopbackBrowser browser;

    /** The system browser's bookmark provider, over a table of its rows. */
    public static final class SystemBrowserProvider extends ContentProvider {
        /**
         * An in-memory SQLite database, since create(null) opens no file, so the rows last only as
         * long as the provider.
         */
        private SQLiteDatabase rows;

        @Override
        public boolean onCreate() {
            rows = SQLiteDatabase.create(null);
            rows.execSQL("CREATE TABLE bookmarks (title TEXT, url TEXT, bookmark INTEGER)");
            return true;
        }

        void add(String title, String url, int bookmark) {
            ContentValues row = new ContentValues();
            row.put("title", title);
            row.put("url", url);
            row.put("bookmark", bookmark);
            rows.insert("bookmarks", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Passes the projection, selection and sort straight to the table, so the app's own
            // filter decides which rows it gets.
            return rows.query("bookmarks", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // Only query serves data; getType, insert, delete and update return null or 0 and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private SystemBrowserProvider systemBrowser;

    /**
     * The system browser's bookmarks are there for every test: the app asks whether there are any
     * once per process.
     */
    @Before
    public void installSystemBrowser() throws IOException {
        // Registered under the browser authority, with the instance returned so rows can be added.
        // The three rows are a bookmark, a visited page marked 0, and a bookmark with an empty
        // address; the listing test shows which ones reach the list.
        systemBrowser = Robolectric.setupContentProvider(SystemBrowserProvider.class, "browser");
        systemBrowser.add("Maps", LoopbackBrowser.page("/maps.html", "Maps"), 1);
        systemBrowser.add("Visited", LoopbackBrowser.page("/visited.html", "Visited"), 0);
        systemBrowser.add("No address", "", 1);
    }

    @After
    public void stopBrowser() {
        if (browser != null) {
            browser.stop();
        }
        // Removes the legacy database, so an import test's store is not read by the next test.
        context.deleteDatabase("operamini.db");
        // The native stand-in's bookmarks outlive a test that never reached the engine.
        standin.Engine.reset();
    }

    /** Touches the row of the bookmark list that shows the text. */
    private void clickRow(String text) throws InterruptedException {
        // Each touch is followed by 500 ms, so the UI settles before the next step looks for
        // views.
        Finger.tap(row(text));
        browser.run(500);
    }

    private void click(int id) throws InterruptedException {
        Finger.tap(browser.activity.findViewById(id));
        browser.run(500);
    }

    private void type(int id, String text) {
        ((EditText) browser.activity.findViewById(id)).setText(text);
    }

    private int requestsOf(String path) {
        int count = 0;
        // Holds the list's lock while iterating and counts exact matches, so a path requested
        // twice counts 2.
        synchronized (LoopbackBrowser.requests) {
            for (String request : LoopbackBrowser.requests) {
                count += request.equals(path) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void theAddButtonPutsPagesOnTheSpeedDialAndInTheBookmarksAndBothOpenThem() throws Exception {
        browser = LoopbackBrowser.start();
        // A new user answers the ad blocking prompt first.
        Finger.tap(browser.activity.findViewById(R.id.disable_adblock));
        browser.run(300);
        String[] urls = {LoopbackBrowser.page("/first.html", "First page"),
                LoopbackBrowser.page("/second.html", "Second page")};
        for (String url : urls) {
            // The omnibar's plus button, then "Speed Dial"; again, then "Bookmarks": the editor
            // has the page.
            browser.open(url);
            // The same plus button is used twice per page: first for the speed dial, then for the
            // bookmark editor.
            View add = browser.activity.findViewById(R.id.left_button);
            Finger.tap(add);
            browser.run(300);
            Finger.tap(browser.findText(context.getString(com.opera.android.R.string.add_to_speed_dial)));
            browser.run(300);
            Finger.tap(add);
            browser.run(300);
            Finger.photo("add-popup");
            Finger.tap(browser.findText(context.getString(com.opera.android.R.string.add_to_bookmarks)));
            browser.run(500);
            assertNotNull("the editor is titled", browser.findText("New bookmark"));
            Finger.photo("bookmark-editor");
            // The editor comes up holding the current page's address, and it is saved unchanged.
            assertEquals(url, ((EditText) browser.activity.findViewById(R.id.item_url)).getText().toString());
            Finger.tap(browser.activity.findViewById(R.id.save));
            browser.run(500);
        }
        // Two pages give two root bookmarks in the order they were added, and two dial tiles in
        // the same order.
        assertEquals(Arrays.asList("First page " + urls[0], "Second page " + urls[1]),
                describe(AppServices.getBookmarkModel().getRootFolder()));
        FavoriteFolder dial = AppServices.getFavoritesManager().getLocalRoot();
        assertEquals(2, dial.getChildCount());
        assertEquals(urls[0], dial.getChild(0).getUrl());
        assertEquals(urls[1], dial.getChild(1).getUrl());

        // On the start page a tile opens its page.
        browser.open("operaui://startpage");
        Finger.photo("add-button-tiles");
        Finger.tap(SpeedDialTest.tile((FavoriteGridView) browser.activity.findViewById(R.id.favorites_grid_view),
                "First page"));
        browser.run(1500);
        assertEquals(urls[0], browser.activity.tabManager.getActiveTab().getUrl());
        // 2 requests: one when the page was first opened, one from the tile.
        assertEquals(2, requestsOf("/first.html"));

        // The main menu's Bookmarks: the list shows them, and a touch opens one in the tab.
        Finger.tap(Finger.menuEntry(browser.activity, R.string.bookmarks_root_title));
        browser.run(500);
        Finger.photo("bookmarks");
        clickRow("Second page");
        browser.run(1500);
        assertEquals(urls[1], browser.activity.tabManager.getActiveTab().getUrl());
        // Also 2: one from the first open, one from the list.
        assertEquals(2, requestsOf("/second.html"));
        View list = browser.activity.findViewById(R.id.bookmarks_list);
        // Passes whether the list left the view hierarchy or is only hidden.
        assertTrue("the list closed", list == null || !list.isShown());
    }

    /** Bookmarks as they stand before the user opens the list. */
    private static void bookmark(String title, String url) {
        BookmarkModel2 model = AppServices.getBookmarkModel();
        // Written straight to the model, without the UI, before the list is opened.
        model.createBookmark(SimpleBookmarkItem.create(title, url), model.getRootFolder());
    }

    /** The row of the bookmark list that shows the text, or null. */
    private View row(String text) {
        TextView title = LoopbackBrowser.findText(browser.activity.findViewById(R.id.bookmarks_list), text);
        // The title is searched only inside the list, and its parent is taken as the row, so taps
        // and long presses land on the whole row; null when no row shows the text.
        return title != null ? (View) title.getParent() : null;
    }

    private void longPressRow(String text) throws InterruptedException {
        Finger.longPress(row(text));
        browser.run(500);
    }

    @Test
    public void theUserMakesAFolderAndEditsABookmarkIntoIt() throws Exception {
        browser = LoopbackBrowser.start();
        bookmark("Docs", "http://docs.example/");
        // Dispatching StyleKind.FOUR brings up the bookmark list that the later steps search.
        EventBus.dispatchEvent(StyleKind.FOUR);
        browser.run(500);

        // New folder, from the list's menu: the editor offers a name, the user gives another.
        BookmarksFragment list = (BookmarksFragment) browser.activity.getSupportFragmentManager()
                .findFragmentById(R.id.overlay_fragment_container);
        Finger.tap(list.normalBar.getIconButton());
        browser.run(500);
        click(R.id.bookmarks_new_folder);
        // The folder editor opens with the default folder name already filled in.
        assertEquals(context.getString(R.string.default_folder_name),
                ((EditText) browser.activity.findViewById(R.id.title)).getText().toString());
        type(R.id.title, "Reading");
        Finger.photo("bookmark-folder-editor");
        click(R.id.save);

        // The bookmark, selected with a long press, is edited: a new title and the new folder.
        longPressRow("Docs");
        click(R.id.bookmarks_move_button);
        assertNotNull("the editor is titled", browser.findText("Edit bookmark"));
        type(R.id.title, "Docs index");
        click(R.id.folder_label);
        // The picker shows the folder's name with four leading spaces, so the search uses that
        // exact text.
        View picked = LoopbackBrowser.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "    Reading");
        ListView picker = (ListView) picked.getParent();
        // performItemClick with the row's own position picks it as a user's click would; the label
        // then shows the chosen folder.
        picker.performItemClick(picked, picker.getPositionForView(picked), 0);
        browser.run(500);
        assertEquals("Reading", ((TextView) browser.activity.findViewById(R.id.folder_label)).getText().toString());
        click(R.id.save);

        // The bookmark now sits only inside Reading, with its new title; the root list shows the
        // folder and no Docs row.
        assertEquals(Collections.singletonList("Reading/[Docs index http://docs.example/]"),
                describe(AppServices.getBookmarkModel().getRootFolder()));
        assertNotNull("the list shows the folder", row("Reading"));
        assertNull(row("Docs"));
    }

    @Test
    public void theEditorsChangeButtonOpensTheFolderPicker() throws Exception {
        browser = LoopbackBrowser.start();
        bookmark("Docs", "http://docs.example/");
        EventBus.dispatchEvent(StyleKind.FOUR);
        browser.run(500);

        longPressRow("Docs");
        click(R.id.bookmarks_move_button);
        // change_folder is a second way to the picker, and the editor must stay open beneath the
        // dialog.
        click(R.id.change_folder);
        assertNotNull("the editor stays", browser.findText("Edit bookmark"));
        assertNotNull("the folder picker opens", ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeletedBookmarkCanBeBroughtBackUntilTheUndoBarGoes() throws Exception {
        browser = LoopbackBrowser.start();
        bookmark("Docs", "http://docs.example/");
        bookmark("News", "http://news.example/");
        EventBus.dispatchEvent(StyleKind.FOUR);
        browser.run(500);

        longPressRow("Docs");
        Finger.photo("bookmarks-edit");
        // After the long press puts the list in selection mode, this button takes the selected row
        // out and shows an undo bar.
        click(R.id.bookmarks_select_all_button);
        browser.run(1000);
        assertNull("the row is gone", row("Docs"));
        browser.findText(context.getString(R.string.undo_button)).performClick();
        browser.run(500);
        assertNotNull("undo brings the row back", row("Docs"));
        // Undo restores the bookmark in the model too, so both bookmarks are back.
        assertEquals(2, AppServices.getBookmarkModel().getRootFolder().getChildren().size());

        longPressRow("Docs");
        click(R.id.bookmarks_select_all_button);
        // Waits up to 10 s for the undo bar to go; once it has, the deletion is final and only
        // News remains.
        assertTrue("the undo bar goes", browser.runUntil(
                () -> browser.findText(context.getString(R.string.undo_button)) == null, 10000));
        assertEquals(Collections.singletonList("News http://news.example/"),
                describe(AppServices.getBookmarkModel().getRootFolder()));
    }

    @Test
    public void theSystemBrowsersBookmarksAreListedInAFolderOfTheirOwnAndOpenFromThere() throws Exception {
        browser = LoopbackBrowser.start();
        EventBus.dispatchEvent(StyleKind.FOUR);
        browser.run(500);

        ListView list = (ListView) browser.activity.findViewById(R.id.bookmarks_list);
        // The first row of the root list must be the system browser's folder, told apart by its
        // row type.
        View folder = list.getChildAt(0);
        assertEquals(BookmarkRowType.ANDROID_BOOKMARKS_FOLDER, IoUtils.getItem(folder).type);
        list.performItemClick(folder, 0, 0);
        browser.run(500);
        assertNotNull(row("Maps"));
        // Of the three provider rows, only the one marked as a bookmark and holding an address is
        // listed.
        assertNull("history entries are no bookmarks", row("Visited"));
        assertNull("nor are rows without an address", row("No address"));

        clickRow("Maps");
        browser.run(1500);
        // The tab's address is the loopback web URL plus the page's path.
        assertEquals(LoopbackBrowser.webUrl() + "/maps.html", browser.activity.tabManager.getActiveTab().getUrl());
    }

    /**
     * The older app's bookmark store, format 48: its folder records as BookmarkImporter reads them.
     */
    static final class LegacyStore {
        /**
         * Every write goes into bytes; DataOutputStream writes its numbers big-endian.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        LegacyStore(int version) throws IOException {
            // The first byte is the format version: 48 for the stores that are read, and 47 for
            // the one that is rejected.
            out.writeByte(version);
        }

        void string(String value) throws IOException {
            // A string is its UTF-8 byte count as a short, followed by the bytes; "Docs" gives 0,
            // 4 and then four bytes.
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            out.writeShort(data.length);
            out.write(data);
        }

        /** An entry header: an int and a counted list of fields, all skipped. */
        void header() throws IOException {
            // Written the same way for every folder and bookmark: an int, a field count of 1, and
            // that one field.
            out.writeInt(7);
            out.writeByte(1);
            string("skipped");
        }

        /** Opens a folder record; its child folders, then its bookmarks follow. */
        void folder(String id, String title, int folders) throws IOException {
            header();
            string(id);
            string(title);
            out.writeBoolean(false);
            // The optional block: one field, three flags and an int.
            out.writeBoolean(true);
            string("skipped");
            out.writeBoolean(true);
            out.writeBoolean(false);
            out.writeBoolean(true);
            out.writeInt(3);
            // The child-folder count ends a folder's opening part. That many nested folder
            // records, each closed by endFolder, must come before this folder's bookmark count.
            out.writeShort(folders);
        }

        void bookmarks(int count) throws IOException {
            // A bookmark count for the open folder, followed by that many bookmark records.
            out.writeShort(count);
        }

        void bookmark(String id, String title, String url) throws IOException {
            header();
            string(id);
            string(title);
            out.writeBoolean(false);
            string(url);
            // Two trailing bytes, preceded by their length as a short.
            out.writeShort(2);
            out.write(new byte[] {1, 2});
        }

        /** Closes a folder record: its trailing fields. */
        void endFolder() throws IOException {
            out.writeShort(1);
            string("skipped");
        }

        /** The record of the "all" bookmarks, named as the record store names it. */
        byte[] record() throws IOException {
            // Written after the whole tree and its final string: the name's bytes, then their
            // length as a short.
            byte[] name = "ball".getBytes(StandardCharsets.UTF_8);
            out.write(name);
            out.writeShort(name.length);
            return bytes.toByteArray();
        }
    }

    /** Puts the record into the older app's record store database, as its bookmark store. */
    private void writeLegacyDatabase(byte[] record) {
        // Makes sure the databases directory exists before the file is opened.
        context.getDatabasePath("operamini.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("operamini.db"), null);
        try {
            // A single row in the rms table: record id 1 in store rms_b, holding the whole record.
            db.execSQL("CREATE TABLE rms (record_id INTEGER, store TEXT, record BLOB)");
            ContentValues row = new ContentValues();
            row.put("record_id", 1);
            row.put("store", "rms_b");
            row.put("record", record);
            db.insert("rms", null, row);
        } finally {
            db.close();
        }
    }

    /** The older app's files were taken over, so its bookmarks are to be moved in. */
    private static void olderAppFilesMoved() {
        // Stores the BREAM_FILES flag's value under its key with commit, so the setting is written
        // before the model's init reads it.
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit()
                .putInt(FeatureFlag.BREAM_FILES.key, FeatureFlag.BREAM_FILES.value).commit();
    }

    private static List<String> describe(BookmarkFolder folder) {
        List<String> lines = new ArrayList<>();
        for (Object child : folder.getChildren()) {
            Bookmark bookmark = (Bookmark) child;
            if (bookmark.isFolder()) {
                lines.add(bookmark.getTitle() + "/" + describe((BookmarkFolder) bookmark));
            } else {
                lines.add(bookmark.getTitle() + " " + ((BookmarkItem) bookmark).getUrl().spec);
            }
        }
        return lines;
    }

    @Test
    public void theOlderAppsBookmarksAreMovedInOnceWhenTheBookmarksLoad() throws Exception {
        LegacyStore store = new LegacyStore(48);
        // The root holds one child folder: Work, which contains Docs. The root's own bookmark News
        // follows, and the closing string names no folder, unlike the 21 in a later test.
        store.folder("0", "", 1);
        store.folder("10", "Work", 0);
        store.bookmarks(1);
        store.bookmark("11", "Docs", "http://docs.example/start");
        store.endFolder();
        store.bookmarks(1);
        store.bookmark("12", "News", "http://news.example/");
        store.endFolder();
        store.string("");
        writeLegacyDatabase(store.record());
        olderAppFilesMoved();

        // The first model does the import; the second, on the same data, must not add anything, so
        // each item appears once.
        new BookmarkModelImpl().init(context);
        BookmarkModel2 model = new BookmarkModelImpl();
        model.init(context);

        BookmarkFolder root = model.getRootFolder();
        List<String> expected = new ArrayList<>();
        expected.add("Work/[Docs http://docs.example/start]");
        expected.add("News http://news.example/");
        assertEquals(expected, describe(root));
        // The bookmark migration is marked as done, so later inits don't import again.
        assertFalse(AndroidUtils.isMigrationNeeded(FeatureFlag.BREAM_BOOKMARKS));
    }

    @Test
    public void aStoreOfAnotherFormatAddsNothingAndOneCutShortKeepsWhatWasReadBeforeTheBreak()
            throws Exception {
        // Version 47 is not read: nothing is added, yet the migration still counts as done.
        LegacyStore other = new LegacyStore(47);
        other.folder("0", "", 0);
        other.bookmarks(1);
        other.bookmark("12", "News", "http://news.example/");
        other.endFolder();
        other.string("");
        writeLegacyDatabase(other.record());
        olderAppFilesMoved();
        BookmarkModel2 model = new BookmarkModelImpl();
        model.init(context);
        assertTrue(model.getRootFolder().getChildren().isEmpty());
        assertFalse("not tried again", AndroidUtils.isMigrationNeeded(FeatureFlag.BREAM_BOOKMARKS));

        context.deleteDatabase("operamini.db");
        LegacyStore cut = new LegacyStore(48);
        cut.folder("0", "", 0);
        // Announces two bookmarks but writes one and no closing fields, so reading breaks after
        // News, and News is kept.
        cut.bookmarks(2);
        cut.bookmark("12", "News", "http://news.example/");
        writeLegacyDatabase(cut.record());
        // Removing the bookmark migration key makes the next init try again, now on the cut store.
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().remove(FeatureFlag.BREAM_BOOKMARKS.key).commit();
        model = new BookmarkModelImpl();
        model.init(context);
        assertEquals(Collections.singletonList("News http://news.example/"), describe(model.getRootFolder()));
    }

    @Test
    public void theFolderTheStoreNamesAfterItsTreeIsTakenOutAgain() throws Exception {
        LegacyStore store = new LegacyStore(48);
        store.folder("0", "", 2);
        store.folder("20", "Kept", 0);
        store.bookmarks(0);
        store.endFolder();
        store.folder("21", "Merged elsewhere", 0);
        store.bookmarks(1);
        store.bookmark("22", "Old", "http://old.example/");
        store.endFolder();
        store.bookmarks(0);
        store.endFolder();
        // The closing string names folder 21, so that folder and its bookmark are dropped and only
        // Kept remains.
        store.string("21");
        writeLegacyDatabase(store.record());
        olderAppFilesMoved();

        BookmarkModel2 model = new BookmarkModelImpl();
        model.init(context);
        assertEquals(Collections.singletonList("Kept/[]"), describe(model.getRootFolder()));
    }

    @Test
    public void nothingIsMovedInWhenTheUserDeclinedTheOlderAppsData() throws Exception {
        LegacyStore store = new LegacyStore(48);
        store.folder("0", "", 0);
        store.bookmarks(1);
        store.bookmark("12", "News", "http://news.example/");
        store.endFolder();
        store.string("");
        writeLegacyDatabase(store.record());
        olderAppFilesMoved();
        // With user.decline set to 1, the stored bookmarks must not be imported, even though the
        // files are marked as moved.
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().putInt("user.decline", 1).commit();

        BookmarkModel2 model = new BookmarkModelImpl();
        model.init(context);
        assertTrue(model.getRootFolder().getChildren().isEmpty());
    }
}
