/*
 * A bookmark folder is shown as a list in one of two modes: in NORMAL a tap opens the bookmark,
 * and in EDIT a tap toggles the row's selection. The selected rows live in selection, and each
 * row's checked flag mirrors whether it is in that list. setItemChecked and selectAll add rows,
 * and setMode(NORMAL) unchecks every row and empties the list. The constructor builds two bars:
 * normalBar with a sort panel, and editBar (from barManager) with move/edit and remove buttons.
 * setMode switches between them through fragmentCallbacks. onViewCreated must run before setMode,
 * which dismisses the contextMenuHelper that onViewCreated creates.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.doffman.dragarea.DragArea;
import com.doffman.dragarea.DragFilter;
import com.doffman.dragarea.DragSource;
import com.doffman.dragarea.FilteredDragListener;
import com.opera.android.bookmarks.BookmarksListView;
import com.opera.android.custom_views.CheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BookmarksFragment
extends BookmarkListFragment {
    /**
     * Read in onViewCreated to build the drag source and the drop listener; nothing in this class
     * assigns it.
     */
    public DragArea dragArea;
    private DragSource dragController;
    private FilteredDragListener dragDelegate;
    /**
     * Created in onViewCreated; the remove button hands it rows through removeWithUndo, and
     * entering EDIT, destroying the view, stopping and releasing each dismiss it.
     */
    UndoController contextMenuHelper;
    private ListTouchListener touchListener;
    private ImageView selectAllButton;
    private ImageView moveButton;
    /**
     * Registered as a data set observer on whichever adapter createAdapter last made; its items
     * list is the live selection.
     */
    final BookmarkDataObserver selection = new BookmarkDataObserver();
    /**
     * setMode acts only when the new value differs from this one.
     */
    ViewMode mode = ViewMode.NORMAL;
    /**
     * Its "bm_sort" flag, false by default, picks title or default order when the view is created.
     */
    final SharedPreferences prefs = AppServices.getPreferences(PrefKey.BOOKMARKS);
    /**
     * Edit-mode bar; it becomes fragmentCallbacks.secondary, which is what setMode transitions to
     * and from.
     */
    private final ToolbarItemBuilder barManager;
    private final ExpandablePanelItem editBar;
    final ExpandablePanelItem normalBar;

    public BookmarksFragment() {
        ActionModeCallback actionModeCallback;
        // The bar's own click leaves edit mode, which also empties the selection.
        this.barManager = ToolbarItemBuilder.createWithListener(new View.OnClickListener(){

            public final void onClick(View view) {
                BookmarksFragment.this.setMode(ViewMode.NORMAL);
            }
        });
        // The same callback object fills both panel-content slots.
        actionModeCallback = new ActionModeCallback(this, (byte)0);
        this.barManager.setPanelContent(actionModeCallback, actionModeCallback);
        // The two buttons are built when the bar inflates. The ids 2131492886 and 2131492887 are
        // what createViews later looks up as moveButton and selectAllButton, so the second,
        // removing button is the view held in selectAllButton.
        this.barManager.setInflateCallback(ButtonRow.create(new ButtonSource(){

            public final List buildItems(Context context, ButtonFactory buttonFactory) {
                ButtonItem[] buttonItems = new ButtonItem[2];
                ButtonItem buttonItem = buttonFactory.createButton(DrawableUtils.getDrawable(context, 2131559068), new View.OnClickListener(){

                    public final void onClick(View view) {
                        int count = BookmarksFragment.this.selection.size();
                        // The same root test picks the icon in updateSelectAllButton, so the icon
                        // matches which path this click takes.
                        final boolean isRoot = BookmarkUtils.isRootFolder((Bookmark)BookmarksFragment.this.getFolder());
                        // A single item outside the root folder is opened in the editor directly
                        if (!isRoot && count <= 1) {
                            // Edits the first selected row's bookmark by dispatching a transition
                            // built from BookmarkEditBuilder, then resets the mode so the
                            // selection is cleared.
                            TransitionBuilder builder = TransitionParams.builderForFragment(BookmarkEditBuilder.forBookmark(((DropTarget)BookmarksFragment.this.selection.items.get(0)).bookmark).build());
                            builder.enterAnim = IntentType.PUSH;
                            EventBus.dispatchEvent(builder.build());
                            BookmarksFragment.this.setMode(ViewMode.NORMAL);
                            return;
                        }
                        // The picker opens on the current folder, with a different title for the
                        // root and non-root cases.
                        int titleId = isRoot ? 2131558653 : 2131558673;
                        BookmarkPicker bookmarkPicker = BookmarkPicker.create(BookmarksFragment.this.getFolder(), titleId, 0);
                        // onResult gets the chosen folder in bookmarkResult.value; setMode(NORMAL)
                        // at the end runs in both branches, even when nothing moved.
                        bookmarkPicker.callback = new BookmarkObserver(BookmarkUtils.unwrapItems(BookmarksFragment.this.selection.items)){

                            public final void onResult(Object object) {
                                BookmarkResult bookmarkResult = (BookmarkResult)object;
                                if (isRoot) {
                                    // This reads the selection as it stands when the result
                                    // arrives, not the list given to the observer's constructor.
                                    Iterator iterator = Collections.unmodifiableList(BookmarksFragment.this.selection.items).iterator();
                                    while (iterator.hasNext()) {
                                        DropTarget dropTarget = (DropTarget)iterator.next();
                                        BookmarksFragment.this.model.moveBookmark(dropTarget.bookmark, bookmarkResult.value);
                                    }
                                    BookmarksFragment.this.getAdapter().refresh();
                                } else {
                                    final BookmarkFolder bookmarkFolder = bookmarkResult.value;
                                    // Picking the folder already shown does nothing except leave
                                    // edit mode.
                                    if (!bookmarkFolder.equals(BookmarksFragment.this.getFolder())) {
                                        // The animator gets its own copy because setMode(NORMAL)
                                        // below clears selection.items, which may happen before
                                        // the animation finishes.
                                        BookmarkAnimator bookmarkAnimator = BookmarkAnimator.createForList(new ArrayList(Collections.unmodifiableList(BookmarksFragment.this.selection.items)), (BookmarksListView)BookmarksFragment.this.getListView());
                                        bookmarkAnimator.animate(new AnimationCallback(){

                                            @Override
                                            public final void onComplete(List list) {
                                                Iterator iterator = list.iterator();
                                                while (iterator.hasNext()) {
                                                    DropTarget dropTarget = (DropTarget)iterator.next();
                                                    // Rows are flagged in transit only while the model
                                                    // moves them, and they are unflagged straight
                                                    // afterwards.
                                                    dropTarget.inTransit = true;
                                                }
                                                List bookmarks = BookmarkUtils.unwrapItems(list);
                                                // The list is filtered against the model before the
                                                // move, so only what removeMissing keeps is passed
                                                // on.
                                                BookmarkUtils.removeMissing(bookmarks, BookmarksFragment.this.model);
                                                BookmarksFragment.this.model.moveBookmarks(bookmarks, bookmarkFolder);
                                                Iterator resetIterator = list.iterator();
                                                while (resetIterator.hasNext()) {
                                                    DropTarget dropTarget = (DropTarget)resetIterator.next();
                                                    dropTarget.inTransit = false;
                                                }
                                            }

                                        });
                                    }
                                }
                                BookmarksFragment.this.setMode(ViewMode.NORMAL);
                            }
                        };
                    }

                }, 2131492886);
                // The button starts disabled; updateSelectAllButton enables it once the selection
                // holds only movable rows.
                buttonItem.enabled = false;
                buttonItems[0] = buttonItem;
                buttonItems[1] = buttonFactory.createButton(DrawableUtils.getDrawable(context, 2131559066), new View.OnClickListener(){

                    public final void onClick(View view) {
                        // The rows are animated out from a copy, then handed to the undo
                        // controller for removal; edit mode ends at once, without waiting for the
                        // animation.
                        BookmarkAnimator bookmarkAnimator = BookmarkAnimator.createForList(new ArrayList(Collections.unmodifiableList(BookmarksFragment.this.selection.items)), (BookmarksListView)BookmarksFragment.this.getListView());
                        bookmarkAnimator.animate(new AnimationCallback(){

                            @Override
                            public final void onComplete(List list) {
                                BookmarksFragment.this.contextMenuHelper.removeWithUndo(list);
                            }

                        });
                        BookmarksFragment.this.setMode(ViewMode.NORMAL);
                    }

                }, 2131492887);
                return Arrays.asList(buttonItems);
            }

        }));
        // Read only after setInflateCallback, so the edit bar's primary item exists.
        this.editBar = (ExpandablePanelItem)this.barManager.primaryItem;
        SortMenuCallback sortMenuCallback = new SortMenuCallback(this, (byte)0);
        // The normal bar gets the sort panel, and the edit bar is linked as its secondary so
        // setMode can transition between the two.
        this.fragmentCallbacks.setPanelContent(sortMenuCallback, sortMenuCallback);
        this.fragmentCallbacks.secondary = this.barManager;
        this.normalBar = (ExpandablePanelItem)this.fragmentCallbacks.primaryItem;
    }

    /**
     * Static entry points that let helper classes reach instance methods.
     */
    static FrameLayout createItemLayout(BookmarksFragment fragment, DropTarget dropTarget) {
        return fragment.createItemView(dropTarget);
    }

    static void updateEditState(BookmarksFragment fragment) {
        // Forcing the update rewrites the count label even when nothing is selected.
        fragment.updateActionBar(true);
    }

    /** By name (title) or in the folder's own order. */
    static void setSorted(BookmarksFragment fragment, boolean byName) {
        if (byName) {
            fragment.getAdapter().sortByTitle();
        } else {
            fragment.getAdapter().sortByDefault();
        }
    }

    /** Selects every selectable row, or clears the selection, which ends edit mode. */
    static void setAllSelected(BookmarksFragment fragment, boolean selected) {
        if (selected) {
            fragment.selectAll();
        } else {
            fragment.setMode(ViewMode.NORMAL);
        }
    }

    /** Rebuilds the rows from the model; the selected rows stay selected. */
    final void reselectItems() {
        this.getAdapter().refresh();
        this.updateActionBar(false);
    }

    FrameLayout createItemView(DropTarget dropTarget) {
        // The row is inflated without a parent, then bound with the current drag item and mode so
        // it shows the drag and edit state.
        FrameLayout layout = (FrameLayout)LayoutInflater.from(this.getActivity()).inflate(2130903065, null);
        IoUtils.bindItem(dropTarget, layout, this, this.getDragItem(), this.mode);
        return layout;
    }

    void openSelection(boolean privateMode) {
        // With 9 entries in the flattened list the dialog is shown; with 8 the items open
        // directly.
        List list = BookmarkUtils.flatten(BookmarkUtils.unwrapItems(this.selection.items));
        // Opening many items at once asks for confirmation first
        if (list.size() > 8) {
            // The dialog holds a runnable that calls openItems later with this same list and flag.
            OpenTabsDialog openTabsDialog = OpenTabsDialog.create(new ApplyActionRunnable(this, list, privateMode), list.size());
            EventBus.dispatchEvent(new RefHolder(openTabsDialog));
        } else {
            this.openItems(list, privateMode);
        }
    }

    void createItem(boolean isFolder) {
        BookmarkEditBuilder editBuilder = new BookmarkEditBuilder(null, isFolder);
        editBuilder.parent = this.getFolder();
        TransitionBuilder builder = TransitionParams.builderForFragment(editBuilder.build());
        builder.enterAnim = IntentType.PUSH;
        EventBus.dispatchEvent(builder.build());
    }

    void openItems(final List list, boolean privateMode) {
        // The tab-disposition setting chooses between switching to the new tabs and opening them
        // in the background.
        final BrowserMode browserMode = privateMode ? BrowserMode.PRIVATE : BrowserMode.DEFAULT;
        final boolean switchToTab = AppSettings.getSettings().getTabDisposition() == TabDisposition.FOREGROUND;
        Runnable openRunnable = new Runnable(){

            public final void run() {
                // Each entry gets its own new-tab request, carrying the chosen browser mode and
                // the activate flag.
                for (BookmarkItem urlBookmark : (List<BookmarkItem>)list) {
                    NavigationRequestBuilder builder = UrlIntent.builder(urlBookmark.getUrl().spec).setNewTab(true);
                    builder.browserMode = browserMode;
                    builder.activate = switchToTab;
                    EventBus.dispatchEvent(builder.build());
                }
                if (!switchToTab) {
                    // The toast appears only in background mode, where the user stays on the
                    // bookmarks list.
                    Toast.makeText(BookmarksFragment.this.getActivity(), 2131558778, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (switchToTab) {
            // In foreground mode the fragment closes and the tabs open through closeAndRun.
            this.closeAndRun(openRunnable);
        } else {
            // A Handler made with no arguments posts to the calling thread's looper, so the tabs
            // open after the current event while the list returns to normal mode at once.
            new Handler().post(openRunnable);
            this.setMode(ViewMode.NORMAL);
        }
    }

    final void selectAll() {
        // The list is rebuilt from scratch, and only selectable rows are checked.
        this.selection.clear();
        for (DropTarget dropTarget : (List<DropTarget>)this.getAdapter().getItems()) {
            if (dropTarget.isSelectable()) {
                dropTarget.checked = true;
                this.selection.add(dropTarget);
            }
        }
        // If no row is selectable, the selection stays empty and the mode does not change.
        if (!this.selection.isEmpty()) {
            this.updateActionBar(false);
            BookmarksListView bookmarksListView = (BookmarksListView)this.getListView();
            int childCount = bookmarksListView.getChildCount();
            for (int index = 0; index < childCount; index++) {
                // Only the rows currently on screen are redrawn here; setMode(EDIT) below then
                // rebinds every adapter item if the mode actually changes.
                IoUtils.updateView(bookmarksListView.getChildAt(index), this.mode);
            }
            this.setMode(ViewMode.EDIT);
        }
    }

    /**
     * Returns true only when the row's state changed. Unchecking the last selected row returns to
     * NORMAL, which clears the selection and swaps the bars back; any other change enters EDIT,
     * which does nothing if EDIT is already on.
     */
    public final boolean setItemChecked(DropTarget dropTarget, boolean checked) {
        boolean changed = false;
        if (dropTarget.checked != checked) {
            dropTarget.checked = checked;
            if (dropTarget.checked) {
                this.selection.add(dropTarget);
            } else {
                this.selection.items.remove(dropTarget);
            }
            this.updateActionBar(false);
            IoUtils.updateItem(dropTarget, ((BookmarksListView)this.getListView()).getItemView(dropTarget), this.mode);
            if (!dropTarget.checked && this.selection.isEmpty()) {
                this.setMode(ViewMode.NORMAL);
            } else {
                this.setMode(ViewMode.EDIT);
            }
            changed = true;
        }
        return changed;
    }

    @Override
    protected final BookmarkAdapterBase createAdapter() {
        // The selection observer is moved off the old adapter before it joins the new one, so it
        // never listens to two adapters at once.
        BookmarkListAdapter bookmarkListAdapter = new BookmarkListAdapter(this, (byte)0);
        BookmarkDataObserver observer = this.selection;
        if (observer.adapter != null) {
            observer.adapter.unregisterDataSetObserver(observer);
        }
        observer.adapter = bookmarkListAdapter;
        observer.adapter.registerDataSetObserver(observer);
        return bookmarkListAdapter;
    }

    protected final BookmarkListAdapter getAdapter() {
        return (BookmarkListAdapter)super.getListAdapter();
    }

    @Override
    protected final ListView findListView(View view) {
        return (ListView)view.findViewById(2131493046);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DropTarget dropTarget = IoUtils.getItem(view);
        // In EDIT, rows that are not selectable ignore taps.
        switch (this.mode) {
            case NORMAL: {
                this.openBookmark(dropTarget.bookmark);
                return;
            }
            case EDIT: {
                if (!dropTarget.isSelectable()) return;
                this.setItemChecked(dropTarget, !dropTarget.checked);
                return;
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // A drag starts only when nothing is selected, or when this row is the only selected row,
        // and only for NORMAL rows. With two rows already selected, a long press on a third just
        // checks it. The return value is false when the row was already checked.
        boolean canDrag = true;
        DropTarget dropTarget = IoUtils.getItem(view);
        if (!dropTarget.isSelectable()) return false;
        int selectedCount = this.selection.size();
        if (selectedCount == 0 || selectedCount == 1 && dropTarget.checked) {
            boolean isNormal = dropTarget.type == BookmarkRowType.NORMAL;
            if (!isNormal) {
                canDrag = false;
            }
            if (canDrag) {
                this.dragController.startDrag(view, dropTarget);
            }
        }
        return this.setItemChecked(dropTarget, true);
    }

    @Override
    protected final void createViews(View view, LayoutInflater layoutInflater, Bundle bundle) {
        // The bar buttons are looked up after super.createViews; they exist only because the
        // constructor's inflate callback built them.
        super.createViews(view, layoutInflater, bundle);
        layoutInflater.inflate(2130903068, this.contentContainer, true);
        this.selectAllButton = (ImageView)this.barManager.findViewById2(2131492887);
        this.moveButton = (ImageView)this.barManager.findViewById2(2131492886);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Both bar panels go into the content container, the normal bar first.
        this.contentContainer.addView(this.normalBar.panel);
        this.contentContainer.addView(this.editBar.panel);
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The shown and hidden events bracket the time the fragment is attached.
        EventBus.dispatchEvent(new BookmarksShownEvent());
    }

    @Override
    public final void onDetach() {
        EventBus.dispatchEvent(new BookmarksHiddenEvent());
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BookmarksListView bookmarksListView = (BookmarksListView)this.getListView();
        final BookmarkListAdapter bookmarkListAdapter = (BookmarkListAdapter)this.getListAdapter();
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.sort_menu_position_on_top);
        // Default order applies when the flag is unset.
        checkBox.setChecked(this.prefs.getBoolean("bm_sort", false));
        if (checkBox.isChecked()) {
            bookmarkListAdapter.sortByTitle();
        } else {
            bookmarkListAdapter.sortByDefault();
        }
        this.contextMenuHelper = UndoController.create(this.getActivity(), new DeleteListener(){

            @Override
            public final void onItemsMoved(List list) {
                // Rows are flagged in transit while the model removes their bookmarks. hasUnpinned
                // uses the non-short-circuit |, so every row is visited and it becomes true if any
                // removed row is unpinned.
                boolean hasUnpinned = false;
                List bookmarks = BookmarkUtils.unwrapItems(list);
                for (DropTarget dropTarget : (List<DropTarget>)list) {
                    dropTarget.inTransit = true;
                    hasUnpinned = !dropTarget.isPinned() | hasUnpinned;
                }
                BookmarksFragment.this.model.removeBookmarks(bookmarks);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    DropTarget dropTarget = (DropTarget)iterator.next();
                    dropTarget.inTransit = false;
                }
                BookmarkFolder bookmarkFolder = bookmarkListAdapter.folder;
                // The adapter is refreshed only when an unpinned row was removed and the folder
                // shown is a special folder view that now holds no items.
                if (hasUnpinned && bookmarkFolder.isSpecial() && bookmarkFolder instanceof BookmarkFolderView && ((BookmarkFolderView)bookmarkFolder).getItemCount() == 0) {
                    bookmarkListAdapter.refresh();
                }
            }

        }, new UndoAdapter(){

            public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
                bookmarkListAdapter.registerDataSetObserver(dataSetObserver);
            }

            public final void notifyChanged(UndoBatch undoBatch) {
                // Before the adapter hears about a restore in a special folder, a header row is
                // added if none is listed and the batch restores at least one unpinned NORMAL row.
                // With only pinned rows left and no header, restoring one unpinned bookmark adds
                // the header first.
                List<DropTarget> list = BookmarksFragment.this.getAdapter().getItems();
                if (BookmarksFragment.this.getAdapter().folder.isSpecial()) {
                    boolean hasRestorableItem;
                    int headerIndex = -1;
                    for (int index = 0; index < list.size(); ++index) {
                        if (list.get(index).type != BookmarkRowType.HEADER) continue;
                        headerIndex = index;
                        break;
                    }
                    // Restored items need the header back if it is no longer shown
                    if (headerIndex == -1) {
                        hasRestorableItem = false;
                        Iterator iterator = Collections.unmodifiableList(undoBatch.entries).iterator();
                        while (iterator.hasNext()) {
                            UndoEntry undoEntry = (UndoEntry)iterator.next();
                            if (((DropTarget)undoEntry.item).type != BookmarkRowType.NORMAL || ((DropTarget)undoEntry.item).isPinned()) continue;
                            hasRestorableItem = true;
                            break;
                        }
                        if (hasRestorableItem) {
                            BookmarksFragment.this.getAdapter().addItem(DropTarget.createHeader(BookmarksFragment.this.getActivity()));
                        }
                    }
                }
                bookmarkListAdapter.notifyChanged(undoBatch);
            }

            public final UndoBatch createFilter(Collection collection) {
                return bookmarkListAdapter.createFilter(collection);
            }

        }, true);
        // The touch listener is kept so setMode can attach it in NORMAL and remove it in EDIT.
        this.touchListener = ListTouchListener.create(bookmarksListView, new SelectionCallback(this, (byte)0)).attach(bookmarksListView, this.getTouchHelper());
        this.dragController = DragSource.create(bookmarksListView, this.dragArea);
        BookmarkDragListener bookmarkDragListener = new BookmarkDragListener(this, this.dragArea);
        // Only DropTarget payloads reach the bookmark drag listener; any other dragged object is
        // filtered out.
        this.dragDelegate = FilteredDragListener.create(bookmarkDragListener, new DragFilter(){

            public final boolean accepts(Object object) {
                return object instanceof DropTarget;
            }
        });
        this.dragController.listener = this.dragDelegate;
    }

    final BookmarksListView getBookmarksListView() {
        return (BookmarksListView)this.getListView();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.touchListener != null) {
            this.touchListener.cancel();
        }
        if (this.contextMenuHelper != null) {
            this.contextMenuHelper.dismiss();
        }
        // Runs after super.onDestroyView and returns early when no folder is set.
        this.updateButtons();
    }

    final void updateButtons() {
        // In the root folder the first two buttons are disabled, and the third is enabled only
        // when the adapter has rows. Elsewhere the third is enabled for two or more rows, disabled
        // for none, and disabled for a single row that is read-only or a root folder.
        boolean enabled = true;
        BookmarkFolder bookmarkFolder = this.getFolder();
        if (bookmarkFolder == null) return;
        BookmarkListAdapter bookmarkListAdapter = (BookmarkListAdapter)this.getListAdapter();
        boolean empty = false;
        boolean editable = true;
        if (BookmarkUtils.isRootFolder((Bookmark)bookmarkFolder)) {
            empty = bookmarkListAdapter.isEmpty();
            editable = false;
        } else {
            int count = bookmarkListAdapter.getCount();
            if (count > 1) {
                empty = false;
            } else if (count > 0) {
                empty = this.isReadOnly(bookmarkListAdapter.getEntry(0).bookmark) || BookmarkUtils.isRootFolder(bookmarkListAdapter.getEntry(0).bookmark);
            } else {
                empty = true;
            }
        }
        View view = this.normalBar.panel;
        view.findViewById(2131493047).setEnabled(editable);
        view.findViewById(2131493048).setEnabled(editable);
        View deleteView = view.findViewById(2131493050);
        if (empty) {
            enabled = false;
        }
        deleteView.setEnabled(enabled);
    }

    @Override
    public final void releaseResources() {
        if (this.touchListener != null) {
            this.touchListener.cancel();
        }
        if (this.dragController != null) {
            this.dragController.release();
            // Clearing these makes getDragItem return null from now on.
            this.dragController = null;
        }
        this.dragDelegate = null;
        this.contextMenuHelper.dismiss();
        super.releaseResources();
    }

    final DropTarget getDragItem() {
        // Returns null before onViewCreated and after releaseResources; otherwise it returns the
        // row the drag listener is dragging.
        if (this.dragDelegate == null) {
            return null;
        }
        BookmarkDragListener bookmarkDragListener = (BookmarkDragListener)this.dragDelegate.listener;
        return bookmarkDragListener.draggedItem;
    }

    @Override
    public final void stopListening() {
        if (this.touchListener != null) {
            this.touchListener.cancel();
        }
        if (this.contextMenuHelper != null) {
            this.contextMenuHelper.dismiss();
        }
        // The mode is reset before super.stopListening, so any selection is cleared first.
        this.setMode(ViewMode.NORMAL);
        super.stopListening();
    }

    final void setMode(ViewMode viewMode) {
        if (this.mode != viewMode) {
            this.mode = viewMode;
            if (this.mode == ViewMode.EDIT) {
                // The undo controller is dismissed on entering edit mode.
                this.contextMenuHelper.dismiss();
            }
            ((BookmarksListView)this.getListView()).setOnTouchListener(this.mode == ViewMode.NORMAL ? this.touchListener : null);
            if (this.mode == ViewMode.NORMAL) {
                // Each selected row is unchecked before the list is cleared, so the checked flags
                // stay in step with the list.
                Iterator iterator = Collections.unmodifiableList(this.selection.items).iterator();
                while (iterator.hasNext()) {
                    DropTarget dropTarget = (DropTarget)iterator.next();
                    dropTarget.checked = false;
                }
                this.selection.clear();
                this.updateDragTarget();
            }
            // Every adapter item is rebound under the new mode, using the view returned by
            // getItemView.
            for (DropTarget item : (List<DropTarget>)((BookmarkListAdapter)this.getListAdapter()).getItems()) {
                IoUtils.updateItem(item, ((BookmarksListView)this.getListView()).getItemView(item), this.mode);
            }
            switch (this.mode) {
                case NORMAL: {
                    ToolbarItemBuilder toolbarItemBuilder = this.fragmentCallbacks;
                    // fragmentCallbacks.expanded is true while the edit bar is shown. Each branch
                    // flips the flag and transitions only when the flag was the other way round.
                    if (toolbarItemBuilder.expanded) {
                        toolbarItemBuilder.expanded = false;
                        if (toolbarItemBuilder.secondary.primaryItem != null) {
                            toolbarItemBuilder.secondary.primaryItem.collapseIfExpanded();
                        }
                        toolbarItemBuilder.transitionTo(toolbarItemBuilder, toolbarItemBuilder.secondary);
                        return;
                    }
                    return;
                }
                case EDIT: {
                    // Forced, so the count label is written even for an empty selection.
                    this.updateActionBar(true);
                    this.updateSelectAllButton();
                    ToolbarItemBuilder toolbarItemBuilder = this.fragmentCallbacks;
                    if (toolbarItemBuilder.expanded) return;
                    toolbarItemBuilder.expanded = true;
                    if (toolbarItemBuilder.primaryItem != null) {
                        toolbarItemBuilder.primaryItem.collapseIfExpanded();
                    }
                    toolbarItemBuilder.transitionTo(toolbarItemBuilder.secondary, toolbarItemBuilder);
                    return;
                }
            }
        }
    }

    void updateActionBar(boolean force) {
        // The label is rewritten only when something is selected or the call is forced, so an
        // unforced call with zero selected leaves the old label showing.
        int selectedCount = this.selection.size();
        if (selectedCount > 0 || force) {
            this.barManager.setLabel(String.valueOf(selectedCount));
            this.updateSelectAllButton();
        }
        // The two edit-bar buttons are enabled only when flattening the selected bookmarks leaves
        // at least one entry.
        boolean hasBookmarks = !BookmarkUtils.flatten(BookmarkUtils.unwrapItems(this.selection.items)).isEmpty();
        this.editBar.panel.findViewById(2131493043).setEnabled(hasBookmarks);
        this.editBar.panel.findViewById(2131493044).setEnabled(hasBookmarks);
        this.updateDragTarget();
    }

    final void updateDragTarget() {
        // Only the first pinned item is considered. Its row is rebound only when it accepts drops
        // and its view is on screen.
        DropTarget dropTarget = null;
        if (!this.pinnedItems.isEmpty()) {
            dropTarget = this.pinnedItems.get(0);
            if (!dropTarget.acceptsDrop()) {
                dropTarget = null;
            }
        }
        if (dropTarget != null) {
            FrameLayout frameLayout = ((BookmarksListView)this.getListView()).getItemView(dropTarget);
            if (frameLayout != null) {
                IoUtils.bindItem(dropTarget, frameLayout, this, this.getDragItem(), this.mode);
            }
        }
    }

    private void updateSelectAllButton() {
        boolean movable = true;
        // In the root folder this button is hidden; elsewhere it is visible and enabled while
        // anything is selected.
        if (BookmarkUtils.isRootFolder((Bookmark)this.getFolder())) {
            this.selectAllButton.setVisibility(View.GONE);
        } else {
            this.selectAllButton.setVisibility(View.VISIBLE);
            this.selectAllButton.setEnabled(!this.selection.isEmpty());
        }
        BookmarkDataObserver bookmarkDataObserver = this.selection;
        // Moving is allowed only for a non-empty selection made up entirely of NORMAL or
        // ANDROID_BOOKMARK rows.
        if (bookmarkDataObserver.items.isEmpty()) {
            movable = false;
        } else {
            Iterator iterator = bookmarkDataObserver.items.iterator();
            while (iterator.hasNext()) {
                DropTarget dropTarget = (DropTarget)iterator.next();
                if (dropTarget.type == BookmarkRowType.NORMAL || dropTarget.type == BookmarkRowType.ANDROID_BOOKMARK) {
                    continue;
                }
                movable = false;
                break;
            }
        }
        // One icon is used for the root folder or for more than one selected row (the picker
        // path); the other is used for a single non-root row, which the click opens in the editor.
        int drawableId = BookmarkUtils.isRootFolder((Bookmark)this.getFolder()) ? 2131559067 : this.selection.size() > 1 ? 2131559067 : 2131559068;
        this.moveButton.setImageDrawable(DrawableUtils.getDrawable(this.getActivity(), drawableId));
        this.moveButton.setEnabled(movable);
    }

    @Override
    public final void showCurrentBar() {
        // Expands the bar that belongs to the current mode.
        switch (this.mode) {
            case NORMAL: {
                this.normalBar.setExpanded(true);
                return;
            }
            case EDIT: {
                this.editBar.setExpanded(true);
                return;
            }
        }
    }

    @Override
    protected final void handleBack(boolean userAction) {
        // Each user back press does one step: collapse the edit bar, or leave edit mode, or
        // collapse the normal bar. Only when none applies does the press reach super. A non-user
        // back collapses the normal bar and always goes on to super.
        if (userAction) {
            if (this.editBar.collapseIfExpanded()) {
                return;
            }
            if (this.mode != ViewMode.NORMAL) {
                this.setMode(ViewMode.NORMAL);
                return;
            }
            if (this.normalBar.collapseIfExpanded()) {
                return;
            }
        } else {
            this.normalBar.collapseIfExpanded();
        }
        super.handleBack(userAction);
    }

    @Override
    protected final void onLeave() {
        // Leaving also does these steps in order: collapse the edit bar, end edit mode, then
        // collapse the normal bar.
        this.editBar.collapseIfExpanded();
        if (this.mode != ViewMode.NORMAL) {
            this.setMode(ViewMode.NORMAL);
        }
        this.normalBar.collapseIfExpanded();
        super.onLeave();
    }

    public final BookmarkModel2 getFolderView() {
        // Returns the model field inherited by this fragment.
        return this.model;
    }

}
