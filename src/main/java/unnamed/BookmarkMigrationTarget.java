package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Where BookmarkStorageLoader puts the bookmarks of the older app: the native model, the folder
 * records are added to (starting at the user root), and the ids the stored folders got.
 */
public final class BookmarkMigrationTarget implements BaseCallback {
    public final BookmarkModel bookmarkModel;
    public BookmarkNode currentNode;
    /** Stored folder id to the id of the folder made for it. */
    public final Map<String, Long> folderIds = new HashMap<>();

    public BookmarkMigrationTarget(BookmarkModel bookmarkModel) {
        this.bookmarkModel = bookmarkModel;
        this.currentNode = BookmarkModel.nativeGetUserRootNode(bookmarkModel.nativeModel);
    }
}
