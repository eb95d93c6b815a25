/*
 * Exposes a FavoriteFolder's children as a list adapter and passes folder change callbacks on to
 * its registered FolderChangeListener observers. View types, views and recycling all go to the
 * FavoriteAdapter in gridView. The adapter registers itself as the folder's FolderListener only
 * while it has at least one observer. For the local root it also registers as an ItemListener.
 * When showingPending is set, one extra pending item is placed after the last child.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FavoriteGridAdapter extends BaseAdapter implements ItemListener, FolderListener {
    /**
     * Delegate for views and view types; it must be set before the first getView or
     * getViewTypeCount call, as FavoriteFolder.bindView does right after construction.
     */
    public FavoriteAdapter gridView;
    private final List<FolderChangeListener> observers = new LinkedList<FolderChangeListener>();

    public FavoriteGridAdapter(FavoriteFolder data) {
        this.folder = data;
    }

    public final void addObserver(FolderChangeListener observer) {
        // Registration happens only when the first observer arrives, so the folder holds this
        // adapter once no matter how many observers there are.
        if (observers.isEmpty()) {
            folder.addListener((FolderListener) this);
            if (folder == AppServices.getFavoritesManager().getLocalRoot()) {
                folder.addListener((ItemListener) this);
            }
        }
        observers.add(observer);
    }

    public final void removeObserver(FolderChangeListener observer) {
        observers.remove(observer);
        // Unregisters once the list is empty, so the folder stops calling this adapter after the
        // last observer leaves.
        if (observers.isEmpty()) {
            folder.removeListener((FolderListener) this);
            if (folder == AppServices.getFavoritesManager().getLocalRoot()) {
                folder.removeListener((ItemListener) this);
            }
        }
    }

    public final int positionOf(View view) {
        ThumbnailItem item = gridView.getItem(view);
        // The pending item maps to the last position, after every child; any other item gets its
        // folder index, or -1 if it is not in this folder.
        return isPending(item) ? getCount() - 1 : folder.indexOf(item);
    }

    public final boolean isSameFolder(FavoriteFolder item) {
        // Compares ids rather than identity, so a different instance with the same id counts as
        // the same folder.
        return item != null && item.getId() == folder.getId();
    }

    protected final FavoriteFolder folder;

    public static void replaceItem(ThumbnailItem item, ThumbnailItem replacement) {
        AppServices.getFavoritesManager().mergeItems(item, replacement);
    }

    public static void notifyInvalidated() {
        AppServices.getFavoritesManager();
    }

    public final void moveItemTo(ThumbnailItem item, FavoriteFolder targetFolder) {
        // A null target moves the item into this adapter's own folder.
        AppServices.getFavoritesManager().addToFolder(item, targetFolder == null ? folder : targetFolder);
    }

    public final void moveItemAt(ThumbnailItem item, int position) {
        FavoritesManager manager = AppServices.getFavoritesManager();
        manager.addToFolderAt(item, folder, position);
    }

    @Override
    public int getCount() {
        int count = folder.getChildCount();
        // With 3 children and showingPending set, the count is 4 and position 3 is the pending
        // item.
        return count + (showingPending ? 1 : 0);
    }

    public final int lastPosition() {
        return folder.getChildCount() - 1;
    }

    @Override
    public Object getItem(int pos) {
        // The position one past the last child gives the pending item; every lower position reads
        // from the folder.
        return pos == folder.getChildCount() ? pendingItem : folder.getChild(pos);
    }

    @Override
    public long getItemId(int pos) {
        return ((ThumbnailItem) getItem(pos)).getId();
    }

    @Override
    public int getViewTypeCount() {
        return gridView.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int pos) {
        return gridView.getItemViewType((ThumbnailItem) getItem(pos));
    }

    @Override
    public boolean hasStableIds() {
        // True because getItemId returns each item's own id.
        return true;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        return gridView.getView((ThumbnailItem) this.getItem(pos), view, parent);
    }

    public final void bindItemView(View view, int pos) {
        gridView.recycleView(view, pos);
    }

    @Override
    public final void onChildAdded(ThumbnailItem item) {
        Iterator<FolderChangeListener> iter = observers.iterator();
        while (iter.hasNext()) {
            FolderChangeListener observer = iter.next();
            this.folder.indexOf(item);
            // Observers receive the folder rather than the added item.
            observer.onChildAdded(this.folder);
        }
    }

    @Override
    public final void onChildRemoved(ThumbnailItem item) {
        Iterator<FolderChangeListener> iter = observers.iterator();
        while (iter.hasNext()) {
            iter.next().onChildRemoved(item);
        }
    }

    @Override
    public final void onItemEvent(ThumbnailItem item, int kind) {
        Iterator<FolderChangeListener> iter = observers.iterator();
        while (iter.hasNext()) {
            iter.next().onItemEvent(item, kind);
        }
    }

    @Override
    public final void onChildrenChanged() {
        Iterator<FolderChangeListener> iter = observers.iterator();
        while (iter.hasNext()) {
            // The folder's onChildrenChanged, which moveChild fires, reaches observers as
            // onChildrenMoved.
            iter.next().onChildrenMoved();
        }
    }

    boolean showingPending;
    ThumbnailItem pendingItem;

    /**
     * Acts only when showingPending is already set: it creates the AddButtonItem the first time
     * and then resets its state to NORMAL.
     */
    public final void showPending() {
        if (showingPending) {
            if (pendingItem == null) {
                pendingItem = new AddButtonItem();
            }
            pendingItem.setState(ItemState.NORMAL);
        }
    }

    public final boolean isPending(ThumbnailItem item) {
        // A null item is never pending, even while pendingItem is still null.
        return item != null && item == pendingItem;
    }

}
