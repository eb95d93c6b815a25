/*
 * Extends a favorite grid adapter so that expanded folders show their children inline, right after
 * the folder's own position. folders holds the expanded folders in index order. getCount and
 * getFavoriteAt add each folder's child count into the position space. updateFolder inserts or
 * removes a folder and hooks up the shared ContentChangeListener, which calls back into
 * notifyDataSetChanged. Every refresh first rebinds the views handed out by getView and drops any
 * folder whose index has gone negative.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class MergedFavoriteAdapter extends FavoriteGridAdapter {
    /**
     * A single listener instance is shared by every expanded folder, so it can be detached from
     * each of them by identity.
     */
    private final ContentChangeListener listener = new ContentChangeListener(this, (byte) 0);
    /**
     * Expanded folders in ascending index order, as inserted by updateFolder; getFavoriteAt
     * depends on this order.
     */
    private final List folders = new LinkedList();
    /**
     * Views returned by getView since the last refresh; recycleViews rebinds them and clears the
     * set.
     */
    private final Set visibleViews = new HashSet();

    public MergedFavoriteAdapter(FavoriteFolder favoritefolder) {
        super(favoritefolder);
    }

    /**
     * Registers only on the base folder, not on the expanded folders.
     */
    public final void addListener(FolderListener folderlistener) {
        folder.addListener(folderlistener);
    }

    @Override
    public final int getCount() {
        // Example: 4 base items plus expanded folders with 2 and 3 children gives 4 + 2 + 3 = 9
        // positions.
        int size = super.getCount();
        FavoriteFolder favoritefolder;
        for (Iterator iterator = folders.iterator(); iterator.hasNext(); size += favoritefolder
                .getChildCount()) {
            favoritefolder = (FavoriteFolder) iterator.next();
        }

        return size;
    }

    @Override
    public final Object getItem(int position) {
        return getFavoriteAt(position);
    }

    public final ThumbnailItem getFavoriteAt(int position) {
        int posCopy = position;
        // A folder at index k places its n children at positions k+1 through k+n, and later
        // positions shift down by n. Example: with a folder at index 1 holding 2 children,
        // position 2 gives child 0, position 3 gives child 1, and position 4 becomes 4 - 2 = 2 in
        // the base folder.
        for (Iterator iterator = folders.iterator(); iterator.hasNext();) {
            FavoriteFolder favoritefolder = (FavoriteFolder) iterator.next();
            int index = favoritefolder.index;
            // Stops once the folder sits at or after the remaining position, so that position,
            // including the folder's own row, resolves in the base folder.
            if (index >= posCopy) {
                break;
            }
            if (posCopy - index <= favoritefolder.getChildCount()) {
                return favoritefolder.getChild(posCopy - index - 1);
            }
            posCopy -= favoritefolder.getChildCount();
        }
        return (ThumbnailItem) super.getItem(posCopy);
    }

    /**
     * Uses equals, so an equal but distinct folder object also counts as expanded.
     */
    public final boolean containsFolder(FavoriteFolder favoritefolder) {
        for (Iterator iterator = folders.iterator(); iterator.hasNext();) {
            FavoriteFolder favoritefolder1 = (FavoriteFolder) iterator.next();
            if (favoritefolder1.equals(favoritefolder)) {
                return true;
            }
        }

        return false;
    }

    /**
     * With flag true, inserts the folder before the first expanded folder with a larger index (or
     * at the end) and subscribes it; it returns unchanged if an equal folder is reached first.
     * With flag false, it removes the folder only if that same object appears before any folder
     * with a larger index.
     */
    final void updateFolder(FavoriteFolder favoritefolder, boolean flag) {
        int i = favoritefolder.index;
        ListIterator listiterator = folders.listIterator();
        if (flag) {
            ThumbnailItem thumbnailitem;
            do {
                if (!listiterator.hasNext()) {
                    folders.add(favoritefolder);
                    favoritefolder.addListener(listener);
                    notifyDataSetChanged();
                    return;
                }
                thumbnailitem = (ThumbnailItem) listiterator.next();
                if (thumbnailitem.index > i) {
                    // previous() steps back over the larger folder so that add() places the new
                    // folder in front of it.
                    listiterator.previous();
                    listiterator.add(favoritefolder);
                    favoritefolder.addListener(listener);
                    notifyDataSetChanged();
                    return;
                }
            } while (!thumbnailitem.equals(favoritefolder));
            return;
        }
        ThumbnailItem thumbnailitem1;
        do {
            if (!listiterator.hasNext()) {
                return;
            }
            thumbnailitem1 = (ThumbnailItem) listiterator.next();
            if (thumbnailitem1.index > i) {
                return;
            }
        } while (thumbnailitem1 != favoritefolder);
        // Removes through the iterator to avoid modifying the list mid-iteration, then
        // unsubscribes the folder and refreshes.
        listiterator.remove();
        favoritefolder.removeListener(listener);
        notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetChanged() {
        // Rebinds and forgets every view handed out since the last refresh, before the base
        // adapter redraws.
        recycleViews();
        if (!folders.isEmpty()) {
            ListIterator listiterator = folders.listIterator();
            while (listiterator.hasNext()) {
                FavoriteFolder favoritefolder = (FavoriteFolder) listiterator.next();
                // Folders with a negative index are dropped from the expanded list and stop
                // notifying this adapter.
                if (favoritefolder.index < 0) {
                    listiterator.remove();
                    favoritefolder.removeListener(listener);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        view = super.getView(i, view, viewgroup);
        // Tracked in a set, so a view reused for several positions is recorded only once.
        visibleViews.add(view);
        return view;
    }

    private void recycleViews() {
        View view;
        // The bind runs in the for-update clause, after the loop body has read each view.
        for (Iterator iterator = visibleViews.iterator(); iterator.hasNext(); bindItemView(
                view, DragMode.KEEP)) {
            view = (View) iterator.next();
        }

        visibleViews.clear();
    }

    /**
     * Removes the given listener from the base folder and detaches this adapter's own listener
     * from every expanded folder, but leaves those folders in the folders list.
     */
    public final void removeListener(FolderListener folderlistener) {
        recycleViews();
        folder.removeListener(folderlistener);
        FavoriteFolder favoritefolder;
        for (Iterator iterator = folders.iterator(); iterator.hasNext(); favoritefolder
                .removeListener(listener)) {
            favoritefolder = (FavoriteFolder) iterator.next();
        }

    }
}
