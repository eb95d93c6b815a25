package com.opera.android.bookmarks;

import com.opera.android.utilities.GURL;

import unnamed.ClassRetention;

/**
 * Java side of the native bookmark model that sync keeps: a user root holding the folders, an
 * unsorted folder for loose bookmarks and the bookmarks bar. The native library owns the tree and
 * stores it; every change is reported to the registered observers on the main thread.
 */
@ClassRetention
public class BookmarkModel {
    public final long nativeModel;

    @ClassRetention
    private BookmarkModel(long nativeModel) {
        this.nativeModel = nativeModel;
    }

    /**
     * Hears about the model. nativeObserver is the native counterpart while registered, 0
     * otherwise.
     */
    @ClassRetention
    public abstract static class Observer {
        public long nativeObserver;

        /** The stored tree has been read; ids were reassigned when idsReassigned is set. */
        public abstract void bookmarkModelLoaded(boolean idsReassigned);

        public abstract void bookmarkNodeMoved(BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex);

        /** The child at index of parent is new. */
        public abstract void bookmarkNodeAdded(BookmarkNode parent, int index);

        /** node, which was at oldIndex of parent, is gone with everything in it. */
        public abstract void bookmarkNodeRemoved(BookmarkNode parent, int oldIndex, BookmarkNode node);

        public abstract void bookmarkAllUserNodesRemoved();

        /** The title or URL of node changed. */
        public abstract void bookmarkNodeChanged(BookmarkNode node);

        public abstract void bookmarkNodeChildrenReordered(BookmarkNode node);

        /** Comes before a batch of changes, such as a sync merge. */
        public void extensiveBookmarkChangesBeginning() {
        }

        /** Comes after a batch of changes. */
        public abstract void extensiveBookmarkChangesEnded();
    }

    public final void addObserver(Observer observer) {
        observer.nativeObserver = nativeAddObserver(nativeModel, observer);
    }

    /** Adds an empty folder at index of parent; null if that fails. */
    public final BookmarkNode addFolder(BookmarkNode parent, int index, String title) {
        return nativeAddFolder(nativeModel, parent, index, title);
    }

    /** Adds a bookmark at index of parent; null if that fails. */
    public final BookmarkNode addBookmark(BookmarkNode parent, int index, String title, GURL url) {
        return nativeAddBookmark(nativeModel, parent, index, title, url);
    }

    public static native boolean nativeIsLoaded(long nativeModel);

    public static native BookmarkNode nativeGetUserRootNode(long nativeModel);

    public static native BookmarkNode nativeGetUnsortedNode(long nativeModel);

    public static native BookmarkNode nativeGetBookmarkBarNode(long nativeModel);

    /** The node with that id, or null. */
    public static native BookmarkNode nativeGetBookmarkNodeById(long nativeModel, long id);

    private static native long nativeAddObserver(long nativeModel, Observer observer);

    public static native void nativeRemoveObserver(long nativeModel, long nativeObserver);

    private static native BookmarkNode nativeAddFolder(long nativeModel, BookmarkNode parent, int index, String title);

    private static native BookmarkNode nativeAddBookmark(long nativeModel, BookmarkNode parent, int index, String title, GURL url);

    /** Moves node to index of newParent (an index of the children before the move). */
    public static native void nativeMove(long nativeModel, BookmarkNode node, BookmarkNode newParent, int index);

    public static native void nativeSetTitle(long nativeModel, BookmarkNode node, String title);

    public static native void nativeSetUrl(long nativeModel, BookmarkNode node, GURL url);

    /** Removes node and everything in it. */
    public static native void nativeRemove(long nativeModel, BookmarkNode node);
}
