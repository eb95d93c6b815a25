/*
 * Registers each provider under its authority with Robolectric and calls it only through the
 * application's ContentResolver. The first test writes a file into the files directory, gets its
 * content URI from the app's file abstraction, and reads back the type and the bytes. It then
 * checks a URI that names no file. The second test runs inserts, updates, a query, deletes and an
 * unknown-table query against the news cache, and counts the notifications a ContentObserver on
 * the categories URI receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.opera.android.io.OperaFileContentProvider;
import com.opera.android.recsys.internal.cache.RecsysContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The content providers of the manifest, called through a ContentResolver as Android and other
 * apps call them: a downloaded file handed out under the app's file URI, and the news cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {
    /**
     * Obtained when each test instance is created; the providers are registered later in each
     * test, and the resolver finds them by authority when called.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void anotherAppReadsADownloadedFileThroughItsContentUri() throws Exception {
        // The authority must match the one in the URI that getContentUri returns, or the resolver
        // finds no provider.
        Robolectric.setupContentProvider(OperaFileContentProvider.class, "com.opera.mini.nativn.operafile");
        // Upper-case extension: the type check below expects application/pdf, so the lookup has to
        // accept .PDF.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Report.PDF");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4 page".getBytes(StandardCharsets.UTF_8));
        }
        // The URI the app puts into the VIEW intent of a finished download.
        Uri uri = OperaFile.fromPathOrUri(file.getAbsolutePath()).getContentUri();
        assertEquals("content", uri.getScheme());

        assertEquals("application/pdf", resolver.getType(uri));
        // Read through the descriptor the provider hands out; closing it needs a JDK module
        // opening that the test run doesn't have, and the test's process ends with it.
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Read until read returns -1; the > 0 test also stops on 0, which a file stream read with
        // a non-empty buffer does not return.
        InputStream in = new FileInputStream(descriptor.getFileDescriptor());
        byte[] buffer = new byte[64];
        for (int n; (n = in.read(buffer)) > 0; ) {
            read.write(buffer, 0, n);
        }
        assertEquals("%PDF-1.4 page", read.toString("UTF-8"));

        Uri bare = Uri.parse("content://com.opera.mini.nativn.operafile/");
        assertEquals("a URI naming no file has any type", "*/*", resolver.getType(bare));
        // For the bare URI the provider hands out null rather than throwing.
        assertNull(resolver.openFileDescriptor(bare, "r"));
    }

    @Test
    public void newsCacheStoresQueriesUpdatesAndDeletesRowsAndTellsObservers() {
        Robolectric.setupContentProvider(RecsysContentProvider.class, "com.opera.mini.nativn.recsys");
        Uri categories = CategoryContract.CONTENT_URI;
        List<Uri> changes = new ArrayList<>();
        // Observes the categories URI without descendants; onChange runs through a main-looper
        // handler, so changes are counted only after the foreground scheduler is flushed below.
        resolver.registerContentObserver(categories, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });

        // A repeated key keeps the first row (ON CONFLICT IGNORE) and is not counted.
        assertEquals(2, resolver.bulkInsert(categories,
                new ContentValues[] {category("sport", "Sport"), category("tech", "Tech"), category("sport", "Again")}));
        // insert returns the categories URI with one more path segment.
        Uri inserted = resolver.insert(categories, category("music", "Music"));
        assertTrue(inserted.toString(), inserted.toString().startsWith(categories + "/"));

        ContentValues off = new ContentValues();
        off.put("category_enabled", 0);
        // The selection argument binds to the ?, and only the tech row matches.
        assertEquals(1, resolver.update(categories, off, "_id=?", new String[] {"tech"}));
        assertEquals("an update that matches nothing", 0,
                resolver.update(categories, off, "_id=?", new String[] {"none"}));
        // Enabled rows ordered by _id: music and sport remain, tech was disabled.
        try (Cursor cursor = resolver.query(categories, new String[] {"_id", "category_name"},
                "category_enabled=1", null, "_id")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("music", cursor.getString(0));
            cursor.moveToNext();
            assertEquals("sport", cursor.getString(0));
            assertEquals("Sport", cursor.getString(1));
        }
        // Three rows, sport, tech and music; the duplicate sport was never stored.
        assertEquals("no selection deletes every row", 3, resolver.delete(categories, null, null));
        assertEquals(0, resolver.delete(categories, null, null));
        Robolectric.flushForegroundThreadScheduler();
        // Four, not six: the update that matched nothing and the delete of zero rows send no
        // notification.
        assertEquals("bulk insert, insert, update, delete", 4, changes.size());

        // A path the provider does not know; its query throws UnsupportedOperationException.
        Uri unknown = RecsysContentProvider.contentUri.buildUpon().appendPath("users").build();
        try {
            resolver.query(unknown, null, null, null, null);
            fail("an unknown table was queried");
        } catch (UnsupportedOperationException expected) {
        }
    }

    /**
     * Builds one category row from its key and its display name.
     */
    private static ContentValues category(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("category_name", name);
        return values;
    }
}
