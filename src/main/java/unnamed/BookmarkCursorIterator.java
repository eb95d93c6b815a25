/*
 * Reads rows from the system bookmarks provider and turns each into a SimpleBookmarkItem with a
 * synthetic negative id. The constructor runs the query and puts the cursor on its first row.
 * hasNext and nextBookmark then walk the cursor one row at a time. close releases it, after which
 * hasNext reports false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.bookmarks.SimpleBookmarkItem;

import java.io.Closeable;
import java.util.Iterator;

final class BookmarkCursorIterator implements Closeable, Iterator<SimpleBookmarkItem> {
    private int syntheticIdCounter;
    private Cursor cursor;
    private int titleColumn;
    private int urlColumn;

    BookmarkCursorIterator(Context context, byte unused) {
        this(context);
    }

    @Override
    public final SimpleBookmarkItem next() {
        return nextBookmark();
    }

    private BookmarkCursorIterator(Context context) {
        Uri uri = BookmarkUtils.BOOKMARKS_URI;
        String[] projection = new String[]{"title", "url"};
        try {
            // Only rows flagged as bookmarks are queried; the column indices are read only when
            // the cursor has a first row.
            this.cursor = context.getContentResolver().query(uri, projection, "bookmark = 1", null, null);
            if (this.cursor != null && this.cursor.moveToFirst()) {
                this.titleColumn = this.cursor.getColumnIndex("title");
                this.urlColumn = this.cursor.getColumnIndex("url");
            }
        } catch (SecurityException e) {
            // Without access to the system bookmarks the iterator is simply empty.
            close();
        } catch (Throwable th) {
            // Any other failure closes the cursor before rethrowing, so a half-built iterator
            // holds no open cursor.
            close();
            throw th;
        }
    }

    @Override
    public final boolean hasNext() {
        return (this.cursor == null || this.cursor.isAfterLast()) ? false : true;
    }

    /**
     * Returns null for a row with an empty url but still moves past it, so callers must skip
     * nulls. Example: rows with a url, with none, then with a url give ids -3, null and -4,
     * because only non-null items use up an id.
     */
    public final SimpleBookmarkItem nextBookmark() {
        SimpleBookmarkItem bookmark = null;
        String title = this.cursor.getString(this.titleColumn);
        String url = this.cursor.getString(this.urlColumn);
        if (!TextUtils.isEmpty(url)) {
            // Imported items get descending negative ids, starting at -3.
            bookmark = SimpleBookmarkItem.create(-3L - this.syntheticIdCounter, title, url);
            this.syntheticIdCounter++;
        }
        this.cursor.moveToNext();
        return bookmark;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * A second call does nothing, because the cursor field is cleared after the first close.
     */
    @Override
    public final void close() {
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
    }
}
