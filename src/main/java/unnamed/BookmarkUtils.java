/*
 * Static helpers for the bookmark tree and its list: title lookup, recursive searches and
 * flattening, wrapping bookmarks as DropTarget rows, reading the system bookmarks, and a shared
 * show-all flag. The cursor results and the show-all flag live in static fields, so every caller
 * in the process sees the same cached values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.bookmarks.SimpleBookmark;
import com.opera.android.bookmarks.SimpleBookmarkFolder;
import com.opera.android.bookmarks.SimpleBookmarkItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class BookmarkUtils {
    /**
     * Set once either reader has queried the system bookmarks; hasBookmarkRows then holds whether
     * any row matched and is returned without a new query.
     */
    private static boolean cursorLoaded;
    private static boolean hasBookmarkRows;
    private static boolean showingAll;
    static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    private static final SpecialTitleResolver specialFolderTitles = new SpecialTitleResolver((byte) 0);

    public static String getTitle(BookmarkItem bookmark) {
        String title = bookmark.getTitle();
        // An empty title falls back to the url's display text before normalising.
        return IoUtils.normalize(TextUtils.isEmpty(title) ? bookmark.getUrl().displayText : title);
    }

    public static String getFolderTitle(BookmarkFolder folder, Resources resources) {
        // Editable folders always show one fixed string; other folders have their stored title
        // passed through the special-title resolver.
        if (isEditableFolder(folder)) {
            return resources.getString(2131558806);
        }
        return IoUtils.normalize(specialFolderTitles.resolve(folder.getTitle(), resources));
    }

    public static boolean containsItem(BookmarkFolder folder, Bookmark item) {
        return findParentFolder(item, folder) != null;
    }

    /**
     * Depth-first search, in child order, for the folder that directly contains item, matching
     * with equals; returns null if item is nowhere below parent.
     */
    public static BookmarkFolder findParentFolder(Bookmark item, BookmarkFolder parent) {
        for (Bookmark child : parent.getChildren()) {
            if (child.equals(item)) {
                return parent;
            }
            if (child.isFolder()) {
                BookmarkFolder parentFolder = findParentFolder(item, (BookmarkFolder) child);
                if (parentFolder != null) {
                    parent = parentFolder;
                    return parent;
                }
            } else {
                continue;
            }
        }
        parent = null;
        return parent;
    }

    /**
     * Takes DropTarget rows and returns their bookmarks in the same order; wrapItems builds rows
     * in the other direction.
     */
    static List unwrapItems(List items) {
        List result = new ArrayList(items.size());
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            result.add(((DropTarget) iterator.next()).bookmark);
        }
        return result;
    }

    static List wrapItems(List items) {
        List result = new ArrayList(items.size());
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            result.add(DropTarget.forBookmark((Bookmark) iterator.next()));
        }
        return result;
    }

    static SimpleBookmarkFolder createRootFolder(Context context) {
        // The id -2 is the one isRootFolder tests for.
        return SimpleBookmarkFolder.create(-2L, context.getString(2131558654), false);
    }

    static SimpleBookmark createSpecialItem(Context context) {
        return SimpleBookmarkItem.create(-4L, context.getString(2131558775), "");
    }

    static boolean isRootFolder(Bookmark item) {
        return item.getId() == -2L;
    }

    /**
     * Collects every imported item, skipping rows with empty urls. It also fills the cached row
     * flag, so hasBookmarks needs no second query. The iterator is closed even if reading fails.
     */
    static List loadBookmarks(Context context) {
        List result = new ArrayList();
        BookmarkCursorIterator bookmarkIter = new BookmarkCursorIterator(context, (byte) 0);
        try {
            hasBookmarkRows = bookmarkIter.hasNext();
            cursorLoaded = true;
            while (bookmarkIter.hasNext()) {
                SimpleBookmarkItem bookmark = bookmarkIter.nextBookmark();
                if (bookmark != null) {
                    result.add(bookmark);
                }
            }
            return result;
        } finally {
            bookmarkIter.close();
        }
    }

    /**
     * Later calls return the cached answer without querying the provider again.
     */
    static boolean hasBookmarks(Context context) {
        if (cursorLoaded) {
            return hasBookmarkRows;
        }
        BookmarkCursorIterator bookmarkIter = new BookmarkCursorIterator(context, (byte) 0);
        try {
            hasBookmarkRows = bookmarkIter.hasNext();
            cursorLoaded = true;
            return hasBookmarkRows;
        } finally {
            bookmarkIter.close();
        }
    }

    /**
     * A false flag is recomputed from the bookmarks bar on each call; once true, it stays true
     * until setShowingAll clears it.
     */
    public static boolean isShowingAll(BookmarkModel2 viewState) {
        if (!showingAll) {
            updateShowingAll(viewState);
        }
        return showingAll;
    }

    static boolean updateShowingAll(BookmarkModel2 viewState) {
        boolean actuallyShowing;
        // Show-all becomes true when the bookmarks bar folder has children and false when that
        // folder is empty; the return value tells whether the flag changed.
        if (viewState.getBookmarksBarFolder().getChildren().size() == 0) {
            actuallyShowing = true;
        } else {
            actuallyShowing = false;
        }
        return setShowingAll(!actuallyShowing);
    }

    /**
     * Returns true only when the value actually changes.
     */
    public static boolean setShowingAll(boolean showAll) {
        if (showingAll == showAll) {
            return false;
        }
        showingAll = showAll;
        return true;
    }

    static List flattenItems(Bookmark... items) {
        return flatten(Arrays.asList(items));
    }

    /**
     * Replaces each folder by its items, recursively, keeping the order and dropping the folders
     * themselves. Example: [F(a, G(b)), c] gives [a, b, c], and an empty folder contributes
     * nothing.
     */
    static List flatten(List items) {
        List result = new ArrayList();
        for (Bookmark item : (List<Bookmark>) items) {
            if (item.isFolder()) {
                result.addAll(flatten(((BookmarkFolder) item).getChildren()));
            } else {
                result.add((BookmarkItem) item);
            }
        }
        return result;
    }

    static boolean isAllBookmarksRoot(Bookmark item) {
        return item.getId() == -1L;
    }

    public static boolean isEditableItem(Bookmark item) {
        return item.isFolder() && isEditableFolder((BookmarkFolder) item);
    }

    static boolean isEditableFolder(BookmarkFolder folder) {
        return (folder instanceof BookmarkFolderView) && ((BookmarkFolderView) folder).isEditable();
    }

    public static void removeNode(BookmarkModel bookmarkModel, BookmarkNode node) {
        BookmarkModel.nativeRemove(bookmarkModel.nativeModel, node);
    }

    /**
     * Pre-order search that returns the first child with the id; nested folders are searched only
     * when recursive is true.
     */
    static Bookmark findNodeById(long id, BookmarkFolder folder, boolean recursive) {
        for (Bookmark child : folder.getChildren()) {
            if (child.getId() == id) {
                return child;
            }
            if (child.isFolder() && recursive) {
                Bookmark found = findNodeById(id, (BookmarkFolder) child, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int getFolderPosition(BookmarkFolder folder) {
        // A detached folder gives -1, a folder view gives its own position, and any other attached
        // folder gives 0.
        if (!folder.isAttached()) {
            return -1;
        }
        if (folder instanceof BookmarkFolderView) {
            return ((BookmarkFolderView) folder).getPosition();
        }
        return 0;
    }

    /**
     * Edits the list in place through its iterator, removing every bookmark whose id the model no
     * longer finds.
     */
    static void removeMissing(List list, BookmarkModel2 model) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (model.getBookmarkById(((Bookmark) iterator.next()).getId()) == null) {
                iterator.remove();
            }
        }
    }
}
