package unnamed;

import java.util.Collection;

/**
 * Hears about changes to the bookmarks, on the main thread. A removed entry can still be read
 * while its removal is reported.
 */
public abstract class BookmarkModelListener {
    public void onBookmarkAdded(Bookmark bookmark, BookmarkFolder parent) {
    }

    public void onBookmarkRemoved(Bookmark bookmark, BookmarkFolder parent) {
    }

    /** Several entries of parent are removed at once. */
    public void onBookmarksRemoved(Collection bookmarks, BookmarkFolder parent) {
    }

    public void onBookmarkMoved(Bookmark bookmark, BookmarkFolder oldParent, BookmarkFolder newParent) {
    }

    /** Several entries are moved into newParent at once. */
    public void onBookmarksMoved(Collection bookmarks, BookmarkFolder newParent) {
    }

    /** The title or URL of the entry, or the order of a folder's entries, changed. */
    public void onBookmarkChanged(Bookmark bookmark) {
    }

    /** Every bookmark and folder is gone. */
    public void onBookmarksCleared() {
    }
}
