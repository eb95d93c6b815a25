package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The rows (DropTargets) of one bookmark folder, rebuilt from the model when it changes. Rows can
 * be taken out for a pending removal (createFilter) and put back where they were (notifyChanged).
 * Rows are in the folder's order, or by title; folders can be kept first, and always are in a
 * special folder, where a header row leads its bookmarks.
 */
public abstract class BookmarkAdapterBase extends BaseAdapter implements UndoAdapter {
    private static final int VIEW_TYPE_ROW = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    BookmarkFolder folder;
    /** A rebuild posted to the list; the rows may be out of date while it is set. */
    Runnable pendingUpdate;
    private List<DropTarget> items = new ArrayList<>();
    private boolean sortByTitle;
    private boolean foldersOnTop;
    private boolean listening;
    private final BookmarkModelListener modelListener = new ModelListener();

    /** The list the rows are shown in. */
    protected abstract ListView getListView();

    /** Starts loading what the rows need besides the model. */
    public abstract void loadData();

    /** Fades the row out, then calls back. */
    protected abstract void bindItemMenu(DropTarget item, AnimationCallback callback);

    /** Fades the rows out, then calls back. */
    protected abstract void bindItemsMenu(List items, AnimationCallback callback);

    /** Gives a row that comes back the animation it runs when it is shown again. */
    protected abstract void prepareItemSelection(DropTarget item);

    /** Follows the model from now on, and rebuilds the rows. */
    public void startListening() {
        if (!listening) {
            listening = true;
            AppServices.getBookmarkModel().addListener(modelListener);
        }
        refresh();
    }

    public void stopListening() {
        if (listening) {
            listening = false;
            AppServices.getBookmarkModel().removeListener(modelListener);
        }
        cancelPendingUpdate();
    }

    public final void setFolder(BookmarkFolder folder) {
        this.folder = folder;
        refresh();
    }

    /**
     * The rows of folder: one per entry, in the order chosen. In a special folder the folders
     * come first.
     */
    protected List getItems(BookmarkFolder folder) {
        List<Bookmark> children = new ArrayList<>(folder.getChildren());
        if (sortByTitle) {
            Collections.sort(children, new Comparator<Bookmark>() {
                @Override
                public int compare(Bookmark a, Bookmark b) {
                    return titleOf(a).compareToIgnoreCase(titleOf(b));
                }
            });
        }
        List<DropTarget> rows = new ArrayList<>();
        boolean folderFirst = foldersOnTop || folder.isSpecial();
        for (Bookmark child : children) {
            if (!folderFirst || child.isFolder()) {
                rows.add(DropTarget.forBookmark(child));
            }
        }
        if (folderFirst) {
            for (Bookmark child : children) {
                if (!child.isFolder()) {
                    rows.add(DropTarget.forBookmark(child));
                }
            }
        }
        return rows;
    }

    private static String titleOf(Bookmark bookmark) {
        return bookmark.isFolder() ? IoUtils.normalize(bookmark.getTitle())
                : BookmarkUtils.getTitle((BookmarkItem) bookmark);
    }

    /** The rows shown. */
    public final List getItems() {
        return items;
    }

    public final DropTarget getEntry(int position) {
        return items.get(position);
    }

    public final int indexOf(DropTarget item) {
        return items.indexOf(item);
    }

    /** Adds a row: a header after the folders, anything else at the end. */
    public final void addItem(DropTarget item) {
        if (item.type == BookmarkRowType.HEADER) {
            int index = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isPinned() || items.get(i).type.folder) {
                    index = i + 1;
                }
            }
            items.add(index, item);
        } else {
            items.add(item);
        }
    }

    /** Rebuilds the rows from the model now. */
    public void refresh() {
        cancelPendingUpdate();
        List<DropTarget> old = items;
        if (folder != null) {
            items = new ArrayList<>((List<DropTarget>) getItems(folder));
        } else {
            items = new ArrayList<>();
        }
        // Rows of the same entries stay selected.
        for (DropTarget item : items) {
            int index = old.indexOf(item);
            if (index >= 0 && old.get(index).type == item.type) {
                item.checked = old.get(index).checked;
            }
        }
        notifyDataSetChanged();
    }

    /** The model changed as a whole. */
    public void onDataChanged() {
        refresh();
    }

    /** bookmark was added to, or moved into, folder. */
    public void onItemAdded(Bookmark bookmark, BookmarkFolder folder) {
        scheduleUpdate();
    }

    public void onItemsAdded(Collection bookmarks, BookmarkFolder folder) {
        scheduleUpdate();
    }

    /** Several changes in a row are shown with one rebuild. */
    private void scheduleUpdate() {
        if (pendingUpdate != null) {
            return;
        }
        pendingUpdate = new Runnable() {
            @Override
            public void run() {
                if (pendingUpdate == this) {
                    pendingUpdate = null;
                    refresh();
                }
            }
        };
        ListView list = getListView();
        if (list != null) {
            list.post(pendingUpdate);
        } else {
            refresh();
        }
    }

    private void cancelPendingUpdate() {
        if (pendingUpdate != null) {
            ListView list = getListView();
            if (list != null) {
                list.removeCallbacks(pendingUpdate);
            }
            pendingUpdate = null;
        }
    }

    /** Rows of removed entries that are on screen fade out before the rows are rebuilt. */
    private void onRemoved(Collection<Bookmark> bookmarks) {
        List<DropTarget> shown = new ArrayList<>();
        for (Bookmark bookmark : bookmarks) {
            int index = items.indexOf(DropTarget.forBookmark(bookmark));
            if (index >= 0) {
                shown.add(items.get(index));
            }
        }
        AnimationCallback update = new AnimationCallback() {
            @Override
            public void onComplete(List<DropTarget> list) {
                scheduleUpdate();
            }
        };
        if (shown.isEmpty()) {
            scheduleUpdate();
        } else if (shown.size() == 1) {
            bindItemMenu(shown.get(0), update);
        } else {
            bindItemsMenu(shown, update);
        }
    }

    public final void sortByTitle() {
        sortByTitle = true;
        refresh();
    }

    public final void sortByDefault() {
        sortByTitle = false;
        refresh();
    }

    public final void enableFoldersOnTop() {
        foldersOnTop = true;
        refresh();
    }

    public final void disableFoldersOnTop() {
        foldersOnTop = false;
        refresh();
    }

    /**
     * Takes the rows out for a pending removal and returns them with their places. A special
     * folder loses its header when no bookmark row is left after it.
     */
    @Override
    public UndoBatch createFilter(Collection rows) {
        UndoBatch batch = new UndoBatch();
        for (Object row : rows) {
            int index = items.indexOf(row);
            if (index >= 0) {
                batch.entries.add(new UndoEntry(items.get(index), index));
            }
        }
        // Taken out from the last place first, so the places recorded stay right.
        List<UndoEntry> byPlace = new ArrayList<>(batch.entries);
        Collections.sort(byPlace, UndoEntry.BY_POSITION);
        for (int i = byPlace.size() - 1; i >= 0; i--) {
            items.remove(byPlace.get(i).position);
        }
        if (folder != null && folder.isSpecial()) {
            boolean hasBookmarkRow = false;
            DropTarget header = null;
            for (DropTarget item : items) {
                if (item.type == BookmarkRowType.HEADER) {
                    header = item;
                } else if (item.type == BookmarkRowType.NORMAL && !item.isPinned()) {
                    hasBookmarkRow = true;
                }
            }
            if (header != null && !hasBookmarkRow) {
                items.remove(header);
            }
        }
        notifyDataSetChanged();
        return batch;
    }

    /** Puts the rows of a pending removal back where they were; they come back animated. */
    @Override
    public void notifyChanged(UndoBatch batch) {
        List<UndoEntry> byPlace = new ArrayList<>(batch.entries);
        Collections.sort(byPlace, UndoEntry.BY_POSITION);
        final List<DropTarget> restored = new ArrayList<>();
        for (UndoEntry entry : byPlace) {
            DropTarget item = (DropTarget) entry.item;
            if (items.contains(item)) {
                continue;
            }
            items.add(Math.min(entry.position, items.size()), item);
            prepareItemSelection(item);
            restored.add(item);
        }
        notifyDataSetChanged();
        ListView list = getListView();
        if (list != null && !restored.isEmpty()) {
            list.post(new Runnable() {
                @Override
                public void run() {
                    for (DropTarget item : restored) {
                        if (item.animator != null) {
                            BookmarkAnimator animator = item.animator;
                            item.animator = null;
                            animator.animate();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).bookmark.getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** Headers and rows are never shown in each other's views. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type == BookmarkRowType.HEADER ? VIEW_TYPE_HEADER : VIEW_TYPE_ROW;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /** A header cannot be clicked. */
    @Override
    public boolean isEnabled(int position) {
        return items.get(position).type != BookmarkRowType.HEADER;
    }

    /** Passes the model's changes on to the rows. */
    private final class ModelListener extends BookmarkModelListener {
        @Override
        public void onBookmarkAdded(Bookmark bookmark, BookmarkFolder parent) {
            onItemAdded(bookmark, parent);
        }

        @Override
        public void onBookmarkMoved(Bookmark bookmark, BookmarkFolder oldParent, BookmarkFolder newParent) {
            onItemAdded(bookmark, newParent);
        }

        @Override
        public void onBookmarksMoved(Collection bookmarks, BookmarkFolder newParent) {
            onItemsAdded(bookmarks, newParent);
        }

        @Override
        public void onBookmarkRemoved(Bookmark bookmark, BookmarkFolder parent) {
            onRemoved(Collections.singletonList(bookmark));
        }

        @Override
        public void onBookmarksRemoved(Collection bookmarks, BookmarkFolder parent) {
            onRemoved((Collection<Bookmark>) bookmarks);
        }

        @Override
        public void onBookmarkChanged(Bookmark bookmark) {
            scheduleUpdate();
        }

        @Override
        public void onBookmarksCleared() {
            onDataChanged();
        }
    }
}
