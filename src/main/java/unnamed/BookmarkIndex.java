/*
 * Indexes the non-folder bookmarks of a list by normalised title and url; when two items share a
 * key, the later one replaces the earlier one.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BookmarkIndex {
    final Map<BookmarkKey, BookmarkItem> entries = new HashMap<>();

    BookmarkIndex(List<Bookmark> bookmarks) {
        for (Bookmark bookmark : bookmarks) {
            if (!bookmark.isFolder()) {
                BookmarkItem item = (BookmarkItem) bookmark;
                this.entries.put(new BookmarkKey(item, (byte) 0), item);
            }
        }
    }
}
