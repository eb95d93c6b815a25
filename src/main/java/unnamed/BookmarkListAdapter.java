/*
 * Turns the fragment's current folder into list rows, adds synthetic rows around the folder's own
 * items, and hides rows whose removal is waiting for undo. getItems builds the row list and
 * getView turns rows into views. The change callbacks keep the fragment's undo helper and buttons
 * in step with the data. loadData must run before getItems reaches the root-folder branch, because
 * that branch reads the load task's result.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class BookmarkListAdapter extends BookmarkAdapterBase {

    final BookmarksFragment fragment;

    /**
     * Created by loadData. Its result supplies the rows listed for a root folder.
     */
    private LoadBookmarksTask loadTask;

    private BookmarkListAdapter(BookmarksFragment owner) {
        fragment = owner;
    }

    BookmarkListAdapter(BookmarksFragment owner, byte b) {
        this(owner);
    }

    @Override
    protected final ListView getListView() {
        return fragment.getBookmarksListView();
    }

    @Override
    public final void loadData() {
        Context applicationContext = fragment.getHostActivity().getApplicationContext();
        loadTask = new LoadBookmarksTask(applicationContext);
        // Load inline when the task could not be started in the background.
        if (!TaskExecutor.execute(loadTask, new Void[0])) {
            loadTask.loadBookmarks();
        }
    }

    @Override
    protected final List getItems(BookmarkFolder folder) {
        List list = super.getItems(folder);
        // A null folder gets only the base rows, after the pending-removal filter below.
        if (folder != null) {
            BookmarkFolder up = fragment.getParentFolder();
            if (up != null) {
                // Inside a root folder, each loaded bookmark becomes a toggle row. The row is
                // marked when a non-folder with the same key already exists under the root or
                // bookmarks bar folders.
                if (BookmarkUtils.isRootFolder((Bookmark) folder)) {
                    List bookmarks = new ArrayList();
                    BookmarkIndex index = new BookmarkIndex(BookmarkUtils.flattenItems(new Bookmark[]{
                            fragment.model.getRootFolder(),
                            fragment.model.getBookmarksBarFolder()}));
                    for (Bookmark bookmark : (List<Bookmark>) loadTask.getResult()) {
                        boolean alreadyBookmarked = !bookmark.isFolder() &&
                                index.entries.get(new BookmarkKey((BookmarkItem) bookmark, (byte) 0)) != null;
                        bookmarks.add(new ToggleRowItem(bookmark, alreadyBookmarked, (byte) 0));
                    }
                    list.addAll(bookmarks);
                } else {
                    // Any other folder that has a parent gets a row for that parent at the top.
                    list.add(0, new DropTarget(up, BookmarkRowType.PARENT_FOLDER));
                }
            } else {
                // With no parent, synthetic rows are prepended, and each one moves the header's
                // insert position down by one. For example, position 2 with both rows prepended
                // becomes 4. A negative position means no header and stays negative.
                int folderPosition = BookmarkUtils.getFolderPosition(folder);
                BaseActivity activity = fragment.getHostActivity();
                BookmarkModel2 viewState = fragment.model;
                if (BookmarkUtils.isShowingAll(viewState)) {
                    BookmarkFolderView bookmarksBar = viewState.getBookmarksBarFolder();
                    list.add(0, new DropTarget(bookmarksBar, BookmarkRowType.BOOKMARKS_BAR_FOLDER));
                    if (folderPosition >= 0) {
                        ++folderPosition;
                    }
                }
                if (BookmarkUtils.hasBookmarks(activity)) {
                    list.add(0, new DropTarget(BookmarkUtils.createRootFolder(activity), BookmarkRowType.ANDROID_BOOKMARKS_FOLDER));
                    if (folderPosition >= 0) {
                        ++folderPosition;
                    }
                }
                // The header is inserted only when the folder has items of its own.
                if (folderPosition >= 0 && ((BookmarkFolderView) folder).getItemCount() > 0) {
                    list.add(folderPosition, DropTarget.createHeader(activity));
                }
            }
        }
        // Hide items that are pending removal.
        if (fragment.contextMenuHelper != null) {
            // list.remove drops the first row equal to each pending entry's item. Entries with no
            // matching row change nothing.
            Iterator iterator = Collections.unmodifiableList(fragment.contextMenuHelper.batches).iterator();
            while (iterator.hasNext()) {
                for (Iterator entries = Collections.unmodifiableList(((UndoBatch) iterator.next()).entries).iterator(); entries.hasNext();) {
                    UndoEntry entry = (UndoEntry) entries.next();
                    list.remove(entry.item);
                }
            }
        }
        return list;
    }

    @Override
    public final void onDataChanged() {
        UndoController menuHelper = fragment.contextMenuHelper;
        // Pending undo batches are cleared before the base class reloads, so getItems stops
        // filtering rows out for them.
        menuHelper.batches.clear();
        menuHelper.refresh();
        super.onDataChanged();
    }

    @Override
    public final void onItemAdded(Bookmark bookmark, BookmarkFolder folder) {
        // Hands the row for the added bookmark to the undo helper's discard before the base class
        // inserts it.
        fragment.contextMenuHelper.discard(DropTarget.forBookmark(bookmark));
        super.onItemAdded(bookmark, folder);
    }

    @Override
    public final void onItemsAdded(Collection bookmarks, BookmarkFolder folder) {
        // Applies the same discard as onItemAdded to each bookmark in the batch.
        Iterator i = bookmarks.iterator();
        while (i.hasNext()) {
            Bookmark bookmark = (Bookmark) i.next();
            fragment.contextMenuHelper.discard(DropTarget.forBookmark(bookmark));
        }
        super.onItemsAdded(bookmarks, folder);
    }

    @Override
    protected final void bindItemMenu(DropTarget item, AnimationCallback callback) {
        // The animation runs over the fragment's list view and reports back through the given
        // callback.
        BookmarkAnimator bookmarkAnimator = BookmarkAnimator.createForItem(item,
                fragment.getBookmarksListView());
        bookmarkAnimator.animate(callback);
    }

    @Override
    protected final void bindItemsMenu(List items, AnimationCallback callback) {
        BookmarkAnimator bookmarkAnimator = BookmarkAnimator.createForList(items,
                fragment.getBookmarksListView());
        bookmarkAnimator.animate(callback);
    }

    @Override
    protected final void prepareItemSelection(DropTarget item) {
        BookmarksListView listView = fragment.getBookmarksListView();
        // Attaches an expand animator that covers just this one row to the item.
        item.animator = new ExpandAnimator(Arrays.asList(new DropTarget[]{item}), listView, (byte) 0);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DropTarget item = getEntry(position);
        FrameLayout frameLayout;
        // Non-header rows reuse a FrameLayout by rebinding it to the item, the current drag item
        // and the current mode. Any other view is replaced by a freshly created layout.
        if (item.type != BookmarkRowType.HEADER) {
            if (view instanceof FrameLayout) {
                frameLayout = (FrameLayout) view;
                IoUtils.bindItem(item, frameLayout, fragment, fragment.getDragItem(), fragment.mode);
            } else {
                frameLayout = BookmarksFragment.createItemLayout(fragment, item);
            }
        } else {
            if (view != null) {
                frameLayout = (FrameLayout) view;
            } else {
                frameLayout = (FrameLayout) LayoutInflater.from(fragment.getHostActivity()).inflate(R.layout.bookmark_header, null);
            }
            TextView title = (TextView) frameLayout.findViewById(R.id.bookmark_title);
            title.setText(item.getTitle(title.getResources()));
            IoUtils.bindHeaderView(frameLayout, item);
            // Header rows are never swipeable, and both animator tags are set to false on every
            // bind, recycled views included.
            SwipeViews.setSwipeable(frameLayout, false);
            frameLayout.setTag(R.id.bookmark_move_animator, Boolean.valueOf(false));
            frameLayout.setTag(R.id.bookmark_join_animator, Boolean.valueOf(false));
        }
        return frameLayout;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Buttons are refreshed after every change, but the edit state is refreshed only while the
        // fragment is in EDIT mode.
        fragment.updateButtons();
        if (fragment.mode == ViewMode.EDIT) {
            BookmarksFragment.updateEditState(fragment);
        }
    }

}
