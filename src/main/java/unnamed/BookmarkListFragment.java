package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the bookmark list screens: a toolbar fragment showing one folder in a list. Opening a
 * folder row shows that folder; back goes up to the parent folder, and at the top leaves. The
 * menu key shows the current bar (showCurrentBar).
 */
public abstract class BookmarkListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {
    protected final BookmarkModel2 model = AppServices.getBookmarkModel();
    /** The rows of folders (DropTarget.isPinned), in list order. */
    final List<DropTarget> pinnedItems = new ArrayList<>();
    BookmarkAdapterBase adapter;
    private ListView listView;
    private BookmarkFolder folder;

    protected BookmarkListFragment() {
        super(R.string.bookmarks_root_title);
    }

    /** The adapter of the list, made once its view exists. */
    protected abstract BookmarkAdapterBase createAdapter();

    /** The list in the view made by createViews. */
    protected abstract ListView findListView(View view);

    /** Inflates the screen's content into contentContainer. */
    protected void createViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        createViews(view, inflater, savedInstanceState);
        listView = findListView(view);
        adapter = createAdapter();
        adapter.registerDataSetObserver(new PinnedItemsObserver(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        adapter.loadData();
        showFolder(folder != null ? folder : model.getRootFolder());
        return view;
    }

    /** Without its view the screen shows no folder; a new view starts at the root. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        folder = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.startListening();
    }

    @Override
    public void onStop() {
        stopListening();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /** The list no longer follows the model while the screen is not shown. */
    public void stopListening() {
        if (adapter != null) {
            adapter.stopListening();
        }
    }

    /** Drops what the screen holds once it is gone. */
    public void releaseResources() {
        stopListening();
        pinnedItems.clear();
    }

    public final ListView getListView() {
        return listView;
    }

    public final ListAdapter getListAdapter() {
        return adapter;
    }

    public final BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /** The folder shown. */
    public final BookmarkFolder getFolder() {
        return folder;
    }

    /**
     * The folder above the one shown, or null at the top. A folder made for the list (such as the
     * Android bookmarks) lies under the root.
     */
    public final BookmarkFolder getParentFolder() {
        if (folder == null || folder.isRoot()) {
            return null;
        }
        return folder.isAttached() ? folder.getParent() : model.getRootFolder();
    }

    /** Shows the folder; the toolbar takes its title. */
    public void showFolder(BookmarkFolder folder) {
        this.folder = folder;
        if (folder.isRoot()) {
            fragmentCallbacks.setLabelRes(R.string.root_bookmark_folder);
        } else {
            Resources resources = getResources();
            fragmentCallbacks.setLabel(DropTarget.forBookmark(folder).getTitle(resources));
        }
        if (adapter != null) {
            adapter.setFolder(folder);
        }
    }

    /** A folder is shown; a bookmark opens in the current tab and the screen closes. */
    protected void openBookmark(Bookmark bookmark) {
        if (bookmark.isFolder()) {
            showFolder((BookmarkFolder) bookmark);
            return;
        }
        final String url = ((BookmarkItem) bookmark).getUrl().spec;
        closeAndRun(new Runnable() {
            @Override
            public void run() {
                EventBus.dispatchEvent(new UrlIntent(url, AnalyticsKeys.BOOKMARK));
            }
        });
    }

    /** Entries the user cannot change: the bookmarks bar and entries that are not in the model. */
    protected boolean isReadOnly(Bookmark bookmark) {
        return bookmark.getId() < 0 || BookmarkUtils.isEditableItem(bookmark);
    }

    /** Leaves the screen, then runs the task. */
    protected final void closeAndRun(Runnable task) {
        onLeave();
        task.run();
    }

    /** What the swipe handling of the list hears of scrolling: this screen. */
    protected final AbsListView.OnScrollListener getTouchHelper() {
        return this;
    }

    /** A scroll of the list closes an open bar panel. */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE && fragmentCallbacks.primaryItem != null) {
            fragmentCallbacks.primaryItem.collapseIfExpanded();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** The back key (userAction) or the close button. */
    @Override
    public void dismissInternal(boolean cancel) {
        handleBack(cancel);
    }

    /** The menu key. */
    @Override
    public void onHide() {
        showCurrentBar();
    }

    /** Shows the bar of the current state. */
    public void showCurrentBar() {
    }

    /** Back from the user goes up a folder; otherwise, or at the top, the screen is left. */
    protected void handleBack(boolean userAction) {
        BookmarkFolder parent = getParentFolder();
        if (userAction && parent != null) {
            showFolder(parent);
            return;
        }
        onLeave();
    }

    /** Closes the screen. */
    protected void onLeave() {
        dismissOnce();
    }

    /**
     * The list is shown in the full-screen container, outside the back stack (see
     * BrowserActivity.showBookmarks), so closing removes it instead of popping the back stack.
     */
    @Override
    public void dismissOnce() {
        if (isDismissing || isRemoving()) {
            return;
        }
        isDismissing = true;
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /** Keeps pinnedItems in step with the adapter's rows. */
    private static final class PinnedItemsObserver extends android.database.DataSetObserver {
        final BookmarkListFragment fragment;

        PinnedItemsObserver(BookmarkListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged() {
            fragment.pinnedItems.clear();
            if (fragment.adapter == null) {
                return;
            }
            for (DropTarget item : (List<DropTarget>) fragment.adapter.getItems()) {
                if (item.isPinned()) {
                    fragment.pinnedItems.add(item);
                }
            }
        }
    }
}
