package unnamed;

import android.content.Context;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookmarks, kept by the native bookmark model that sync uses (it stores them). Entries are
 * read from their native nodes when asked for. Changes made here are reported to the listeners
 * from here; changes that come from elsewhere (sync) are reported as the native observer hears
 * them. Once loaded, the bookmarks of the older app are moved in (FeatureFlag.BREAM_BOOKMARKS).
 */
final class BookmarkModelImpl implements BookmarkModel2 {
    private BookmarkModel nativeModel;
    private Context context;
    private boolean loaded;
    /** Set while a change made here runs, so that the native reports of it are not repeated. */
    private int localChanges;
    private final List<Runnable> loadedTasks = new ArrayList<>();
    private final List<BookmarkModelListener> listeners = new ArrayList<>();

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        BookmarkModel model = getNativeModel();
        model.addObserver(new NativeObserver());
        // The model may have loaded before the observer was added.
        if (BookmarkModel.nativeIsLoaded(model.nativeModel)) {
            onLoaded();
        }
    }

    BookmarkModel getNativeModel() {
        if (nativeModel == null) {
            AppServices.getSyncManager();
            nativeModel = SyncManager.getBookmarkModel();
        }
        return nativeModel;
    }

    private long handle() {
        return getNativeModel().nativeModel;
    }

    private BookmarkNode getUserRootNode() {
        return BookmarkModel.nativeGetUserRootNode(handle());
    }

    private BookmarkNode getUnsortedNode() {
        return BookmarkModel.nativeGetUnsortedNode(handle());
    }

    BookmarkNode getBookmarksBarNode() {
        return BookmarkModel.nativeGetBookmarkBarNode(handle());
    }

    final void onLoaded() {
        if (loaded) {
            return;
        }
        // The older app's bookmarks are added once, before anyone is told the model has loaded.
        if (AndroidUtils.isMigrationNeeded(FeatureFlag.BREAM_BOOKMARKS)) {
            Migration migration = AppServices.getMigration(FeatureFlag.BREAM_BOOKMARKS);
            if (migration != null) {
                migration.migrate(context, new BookmarkMigrationTarget(getNativeModel()));
                AndroidUtils.saveMigrationVersion(FeatureFlag.BREAM_BOOKMARKS);
            }
        }
        loaded = true;
        List<Runnable> tasks = new ArrayList<>(loadedTasks);
        loadedTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void runWhenLoaded(Runnable task) {
        if (loaded) {
            task.run();
        } else {
            loadedTasks.add(task);
        }
    }

    @Override
    public boolean hasBookmarks() {
        return loaded && (!getRootFolder().getChildren().isEmpty()
                || BookmarkNode.nativeGetSize(getBookmarksBarNode().nativeNode) > 0);
    }

    @Override
    public void sync() {
        AppServices.getSyncManager().requestSync();
    }

    @Override
    public BookmarkFolder getRootFolder() {
        return new BookmarkFolderView(this, getUserRootNode(), getUnsortedNode());
    }

    @Override
    public BookmarkFolderView getBookmarksBarFolder() {
        return new BookmarkFolderView(this, getBookmarksBarNode(), null);
    }

    @Override
    public Bookmark getBookmarkById(long id) {
        return id < 0 ? null : wrap(BookmarkModel.nativeGetBookmarkNodeById(handle(), id));
    }

    /** The entry of a node; the user root and the unsorted folder are both the root folder. */
    Bookmark wrap(BookmarkNode node) {
        if (node == null) {
            return null;
        }
        if (BookmarkNode.nativeIsFolder(node.nativeNode)) {
            return wrapFolder(node);
        }
        return new BookmarkItemView(this, node);
    }

    BookmarkFolder wrapFolder(BookmarkNode node) {
        if (node == null) {
            return null;
        }
        if (node.equals(getUserRootNode()) || node.equals(getUnsortedNode())) {
            return getRootFolder();
        }
        return new BookmarkFolderView(this, node, null);
    }

    /** The native node of a model entry (found by id for copies), or null. */
    private BookmarkNode nodeOf(Bookmark bookmark) {
        if (bookmark instanceof BookmarkItemView) {
            return ((BookmarkItemView) bookmark).node;
        }
        if (bookmark instanceof BookmarkFolderView) {
            return ((BookmarkFolderView) bookmark).node;
        }
        return bookmark == null || bookmark.getId() < 0 ? null : BookmarkModel.nativeGetBookmarkNodeById(handle(), bookmark.getId());
    }

    /**
     * The native folder an entry goes into when it is added to the end of folder: in the root,
     * folders go to the user root and bookmarks to the unsorted folder.
     */
    private BookmarkNode targetNode(BookmarkFolder folder, boolean isFolder) {
        BookmarkNode node = nodeOf(folder);
        if (node == null || node.equals(getUserRootNode()) || node.equals(getUnsortedNode())) {
            return isFolder ? getUserRootNode() : getUnsortedNode();
        }
        return node;
    }

    private static int indexOf(BookmarkNode parent, BookmarkNode child) {
        int size = BookmarkNode.nativeGetSize(parent.nativeNode);
        for (int i = 0; i < size; i++) {
            if (child.equals(BookmarkNode.nativeGetChild(parent.nativeNode, i))) {
                return i;
            }
        }
        return -1;
    }

    private BookmarkNode add(Bookmark bookmark, BookmarkFolder parent) {
        BookmarkNode target = targetNode(parent, bookmark.isFolder());
        int index = BookmarkNode.nativeGetSize(target.nativeNode);
        localChanges++;
        try {
            if (bookmark.isFolder()) {
                return getNativeModel().addFolder(target, index, bookmark.getTitle());
            }
            return getNativeModel().addBookmark(target, index, bookmark.getTitle(),
                    IoUtils.toGurl(((BookmarkItem) bookmark).getUrl().spec));
        } finally {
            localChanges--;
        }
    }

    @Override
    public BookmarkFolder createFolderFor(SimpleBookmarkFolder copy, BookmarkFolder parent) {
        BookmarkNode node = add(copy, parent);
        if (node == null) {
            return null;
        }
        BookmarkFolder folder = wrapFolder(node);
        notifyAdded(folder);
        return folder;
    }

    @Override
    public void createBookmark(Bookmark bookmark, BookmarkFolder parent) {
        BookmarkNode node = add(bookmark, parent);
        if (node != null) {
            notifyAdded(wrap(node));
        }
    }

    @Override
    public void updateBookmark(Bookmark bookmark, BookmarkFolder parent) {
        BookmarkNode node = nodeOf(bookmark);
        if (node == null) {
            // The entry was removed meanwhile: it is added again.
            createBookmark(bookmark, parent);
            return;
        }
        localChanges++;
        try {
            if (!bookmark.getTitle().equals(BookmarkNode.nativeGetTitle(node.nativeNode))) {
                BookmarkModel.nativeSetTitle(handle(), node, bookmark.getTitle());
            }
            if (!bookmark.isFolder()) {
                String url = ((BookmarkItem) bookmark).getUrl().spec;
                if (!url.equals(BookmarkNode.nativeGetUrl(node.nativeNode))) {
                    BookmarkModel.nativeSetUrl(handle(), node, IoUtils.toGurl(url));
                }
            }
        } finally {
            localChanges--;
        }
        Bookmark entry = wrap(node);
        notifyChanged(entry);
        if (parent != null && !parent.equals(entry.getParent())) {
            moveBookmark(entry, parent);
        }
    }

    /** Moves node to index of newParent; a folder never goes into itself. */
    private boolean moveNode(BookmarkNode node, BookmarkNode newParent, int index) {
        if (BookmarkNode.nativeIsFolder(node.nativeNode)) {
            for (BookmarkNode n = newParent; n != null; n = BookmarkNode.nativeGetParent(n.nativeNode)) {
                if (n.equals(node)) {
                    return false;
                }
            }
        }
        localChanges++;
        try {
            BookmarkModel.nativeMove(handle(), node, newParent, index);
        } finally {
            localChanges--;
        }
        return true;
    }

    private Bookmark moveToEnd(Bookmark bookmark, BookmarkFolder folder) {
        BookmarkNode node = nodeOf(bookmark);
        if (node == null) {
            return null;
        }
        BookmarkNode target = targetNode(folder, bookmark.isFolder());
        if (!moveNode(node, target, BookmarkNode.nativeGetSize(target.nativeNode))) {
            return null;
        }
        return wrap(node);
    }

    @Override
    public void moveBookmark(Bookmark bookmark, BookmarkFolder folder) {
        BookmarkFolder oldParent = bookmark.getParent();
        Bookmark moved = moveToEnd(bookmark, folder);
        if (moved != null) {
            for (BookmarkModelListener listener : listenersCopy()) {
                listener.onBookmarkMoved(moved, oldParent, folder);
            }
        }
    }

    @Override
    public void moveBookmarks(List bookmarks, BookmarkFolder folder) {
        List<Bookmark> moved = new ArrayList<>();
        for (Bookmark bookmark : (List<Bookmark>) bookmarks) {
            Bookmark entry = moveToEnd(bookmark, folder);
            if (entry != null) {
                moved.add(entry);
            }
        }
        if (!moved.isEmpty()) {
            for (BookmarkModelListener listener : listenersCopy()) {
                listener.onBookmarksMoved(moved, folder);
            }
        }
    }

    /**
     * The entry is put before the one now at position among the folder's other entries, or at the
     * end. In the root a folder stays among the folders, in the user root, and a bookmark among
     * the bookmarks, in the unsorted folder unless it is placed before one of the user root.
     */
    @Override
    public void move(Bookmark bookmark, int position) {
        BookmarkNode node = nodeOf(bookmark);
        BookmarkFolder parent = bookmark.getParent();
        if (node == null || parent == null) {
            return;
        }
        List<Bookmark> others = new ArrayList<>();
        for (Bookmark child : parent.getChildren()) {
            if (!child.equals(bookmark) && (!parent.isRoot() || child.isFolder() == bookmark.isFolder())) {
                others.add(child);
            }
        }
        int index = position;
        if (parent.isRoot() && !bookmark.isFolder()) {
            // Bookmarks follow the folders in the root.
            index -= ((BookmarkFolderView) parent).getBoundary();
        }
        index = Math.max(0, Math.min(index, others.size()));
        BookmarkNode target = targetNode(parent, bookmark.isFolder());
        int nativeIndex = BookmarkNode.nativeGetSize(target.nativeNode);
        if (index < others.size()) {
            BookmarkNode next = nodeOf(others.get(index));
            BookmarkNode nextParent = BookmarkNode.nativeGetParent(next.nativeNode);
            target = nextParent;
            nativeIndex = indexOf(nextParent, next);
        }
        if (moveNode(node, target, nativeIndex)) {
            notifyChanged(parent);
        }
    }

    @Override
    public void removeBookmarks(List bookmarks) {
        // Grouped by folder, so each folder's listeners hear of its entries at once.
        Map<BookmarkFolder, List<Bookmark>> byParent = new LinkedHashMap<>();
        for (Bookmark bookmark : (List<Bookmark>) bookmarks) {
            if (nodeOf(bookmark) == null) {
                continue;
            }
            Bookmark entry = wrap(nodeOf(bookmark));
            BookmarkFolder parent = entry.getParent();
            List<Bookmark> group = byParent.get(parent);
            if (group == null) {
                group = new ArrayList<>();
                byParent.put(parent, group);
            }
            group.add(entry);
        }
        for (Map.Entry<BookmarkFolder, List<Bookmark>> group : byParent.entrySet()) {
            // Told before the nodes go, so that the listeners can still read them.
            for (BookmarkModelListener listener : listenersCopy()) {
                if (group.getValue().size() == 1) {
                    listener.onBookmarkRemoved(group.getValue().get(0), group.getKey());
                } else {
                    listener.onBookmarksRemoved(group.getValue(), group.getKey());
                }
            }
            localChanges++;
            try {
                for (Bookmark entry : group.getValue()) {
                    remove(nodeOf(entry));
                }
            } finally {
                localChanges--;
            }
        }
    }

    /** The bookmarks bar stays; removing it removes what is in it. */
    private void remove(BookmarkNode node) {
        if (node.equals(getBookmarksBarNode())) {
            for (int i = BookmarkNode.nativeGetSize(node.nativeNode) - 1; i >= 0; i--) {
                BookmarkModel.nativeRemove(handle(), BookmarkNode.nativeGetChild(node.nativeNode, i));
            }
        } else {
            BookmarkModel.nativeRemove(handle(), node);
        }
    }

    @Override
    public void addListener(BookmarkModelListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(BookmarkModelListener listener) {
        listeners.remove(listener);
    }

    /** A copy, so that a listener may remove itself while it is told. */
    private List<BookmarkModelListener> listenersCopy() {
        return new ArrayList<>(listeners);
    }

    private void notifyAdded(Bookmark bookmark) {
        BookmarkFolder parent = bookmark.getParent();
        for (BookmarkModelListener listener : listenersCopy()) {
            listener.onBookmarkAdded(bookmark, parent);
        }
    }

    private void notifyChanged(Bookmark bookmark) {
        for (BookmarkModelListener listener : listenersCopy()) {
            listener.onBookmarkChanged(bookmark);
        }
    }

    /**
     * Reports the native model's changes that were not made here, such as those sync makes.
     */
    private final class NativeObserver extends BookmarkModel.Observer {
        @Override
        public void bookmarkModelLoaded(boolean idsReassigned) {
            onLoaded();
        }

        @Override
        public void bookmarkNodeMoved(BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex) {
            if (localChanges > 0) {
                return;
            }
            Bookmark moved = wrap(BookmarkNode.nativeGetChild(newParent.nativeNode, newIndex));
            BookmarkFolder from = wrapFolder(oldParent);
            BookmarkFolder to = wrapFolder(newParent);
            for (BookmarkModelListener listener : listenersCopy()) {
                listener.onBookmarkMoved(moved, from, to);
            }
        }

        @Override
        public void bookmarkNodeAdded(BookmarkNode parent, int index) {
            if (localChanges > 0) {
                return;
            }
            notifyAdded(wrap(BookmarkNode.nativeGetChild(parent.nativeNode, index)));
        }

        @Override
        public void bookmarkNodeRemoved(BookmarkNode parent, int oldIndex, BookmarkNode node) {
            if (localChanges > 0) {
                return;
            }
            Bookmark removed = wrap(node);
            BookmarkFolder folder = wrapFolder(parent);
            for (BookmarkModelListener listener : listenersCopy()) {
                listener.onBookmarkRemoved(removed, folder);
            }
        }

        @Override
        public void bookmarkAllUserNodesRemoved() {
            if (localChanges > 0) {
                return;
            }
            for (BookmarkModelListener listener : listenersCopy()) {
                listener.onBookmarksCleared();
            }
        }

        @Override
        public void bookmarkNodeChanged(BookmarkNode node) {
            if (localChanges == 0) {
                notifyChanged(wrap(node));
            }
        }

        @Override
        public void bookmarkNodeChildrenReordered(BookmarkNode node) {
            if (localChanges == 0) {
                notifyChanged(wrap(node));
            }
        }

        @Override
        public void extensiveBookmarkChangesEnded() {
        }
    }
}
