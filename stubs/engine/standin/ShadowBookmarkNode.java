// Stand-in for the missing native library: the natives of com.opera.android.bookmarks.BookmarkNode,
// a node of the bookmark model (see Bookmarks). A node's handle is its id.
package standin;

import com.opera.android.bookmarks.BookmarkNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.bookmarks.BookmarkNode. */
@Implements(className = "com.opera.android.bookmarks.BookmarkNode", isInAndroidSdk = false)
public class ShadowBookmarkNode {

    @Implementation
    protected static long nativeGetId(long node) {
        return Bookmarks.idOf(node);
    }

    @Implementation
    protected static BookmarkNode nativeGetParent(long node) {
        return Bookmarks.parentOf(node);
    }

    @Implementation
    protected static int nativeGetSize(long node) {
        return Bookmarks.sizeOf(node);
    }

    @Implementation
    protected static BookmarkNode nativeGetChild(long node, int index) {
        return Bookmarks.childOf(node, index);
    }

    @Implementation
    protected static boolean nativeIsFolder(long node) {
        return Bookmarks.isFolder(node);
    }

    @Implementation
    protected static String nativeGetTitle(long node) {
        return Bookmarks.titleOf(node);
    }

    @Implementation
    protected static String nativeGetUrl(long node) {
        return Bookmarks.urlOf(node);
    }
}
