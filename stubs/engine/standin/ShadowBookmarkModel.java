// Stand-in for the missing native library: the natives of
// com.opera.android.bookmarks.BookmarkModel, the bookmark model that sync keeps (see Bookmarks).
package standin;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.bookmarks.BookmarkModel. */
@Implements(className = "com.opera.android.bookmarks.BookmarkModel", isInAndroidSdk = false)
public class ShadowBookmarkModel {

    @Implementation
    protected static boolean nativeIsLoaded(long model) {
        return Bookmarks.isLoaded();
    }

    @Implementation
    protected static BookmarkNode nativeGetUserRootNode(long model) {
        return Bookmarks.userRoot();
    }

    @Implementation
    protected static BookmarkNode nativeGetUnsortedNode(long model) {
        return Bookmarks.unsorted();
    }

    @Implementation
    protected static BookmarkNode nativeGetBookmarkBarNode(long model) {
        return Bookmarks.bar();
    }

    @Implementation
    protected static BookmarkNode nativeGetBookmarkNodeById(long model, long id) {
        return Bookmarks.byId(id);
    }

    @Implementation
    protected static long nativeAddObserver(long model, BookmarkModel.Observer observer) {
        return Bookmarks.addObserver(observer);
    }

    @Implementation
    protected static void nativeRemoveObserver(long model, long observer) {
        Bookmarks.removeObserver(observer);
    }

    @Implementation
    protected static BookmarkNode nativeAddFolder(long model, BookmarkNode parent, int index,
            String title) {
        return Bookmarks.add(parent, index, title, true, null);
    }

    /** A bookmark of an invalid URL can't be added: null. */
    @Implementation
    protected static BookmarkNode nativeAddBookmark(long model, BookmarkNode parent, int index,
            String title, GURL url) {
        if (url == null || !GURL.nativeIsValid(url.nativePtr)) {
            return null;
        }
        return Bookmarks.add(parent, index, title, false, url.toString());
    }

    @Implementation
    protected static void nativeMove(long model, BookmarkNode node, BookmarkNode newParent,
            int index) {
        Bookmarks.move(node, newParent, index);
    }

    @Implementation
    protected static void nativeSetTitle(long model, BookmarkNode node, String title) {
        Bookmarks.setTitle(node, title);
    }

    @Implementation
    protected static void nativeSetUrl(long model, BookmarkNode node, GURL url) {
        if (url != null && GURL.nativeIsValid(url.nativePtr)) {
            Bookmarks.setUrl(node, url.toString());
        }
    }

    @Implementation
    protected static void nativeRemove(long model, BookmarkNode node) {
        Bookmarks.remove(node);
    }
}
