package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Callback of a BookmarkPicker. The entries it is for (those being moved) are not offered as
 * folders, nor are the folders inside them.
 */
abstract class BookmarkObserver {
    final List<Bookmark> excluded;

    BookmarkObserver(List bookmarks) {
        this.excluded = bookmarks;
    }

    BookmarkObserver(Bookmark bookmark) {
        this.excluded = bookmark != null ? Collections.singletonList(bookmark) : Collections.<Bookmark>emptyList();
    }

    /** result is a BookmarkResult. */
    public abstract void onResult(Object result);
}
