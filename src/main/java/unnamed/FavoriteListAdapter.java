/*
 * Backs a saved-pages list view with a sortable snapshot of the fragment's current folder. The
 * constructor copies the folder's children into items and subscribes each child to sortListener,
 * so item events can trigger a re-sort. It also subscribes an ItemRemovalListener to the folder,
 * so removed children leave items. sortByTitle and sortByIndex swap the active comparator and
 * re-sort items in place. getView maps each position through items to a child index and reads the
 * entry back from the folder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.opera.android.custom_views.AnimatingListView;
import com.opera.android.custom_views.ThumbnailImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Adapts the favorite data source to the Android ListView expectations.
 */
final class FavoriteListAdapter extends BaseAdapter {
    private final int placeholderId;
    private final int itemSize;
    private final Comparator titleComparator = new TitleComparator(this);
    private final Comparator indexComparator = new IndexComparator(this);
    final ItemListener sortListener = new SortChangeListener(this);
    /**
     * Holds ThumbnailItem children of currentFolder; ItemRemovalListener removes entries from it
     * and resort reorders it in place.
     */
    List items;
    /**
     * Null until sortByTitle or sortByIndex is first called, so items keeps the constructor's
     * order until then; it is compared by identity against the two comparator fields.
     */
    private Comparator currentComparator;
    final SavedPagesFragment owner;

    FavoriteListAdapter(SavedPagesFragment owner, int itemSize) {
        this.owner = owner;
        this.placeholderId = 2130837576;
        this.itemSize = itemSize;
        items = new ArrayList();

        // With no current folder, items stays empty and getCount returns 0.
        if (owner.currentFolder != null) {
            Iterator it = owner.currentFolder.iterator();
            while (it.hasNext()) {
                ThumbnailItem item = (ThumbnailItem) it.next();
                item.addListener(sortListener);
                // Inserting at index 0 reverses the folder's iteration order: children A, B, C are
                // stored as C, B, A.
                items.add(0, item);
            }
            owner.currentFolder.addListener(new ItemRemovalListener(this, owner));
        }
    }

    public final SavedPageItem getEntry(int position) {
        // The listed item only supplies an index; the entry returned is whatever
        // currentFolder.getChild yields for that index, cast to SavedPageItem.
        int index = ((ThumbnailItem) items.get(position)).index;
        return (SavedPageItem) owner.currentFolder.getChild(index);
    }

    @Override
    public final long getItemId(int position) {
        return getEntry(position).getId();
    }

    @Override
    public final int getCount() {
        // Reads the count from the folder rather than from the size of items.
        return (owner.currentFolder == null) ? 0 : owner.currentFolder.getChildCount();
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses convertView when the list supplies one; otherwise it inflates a row without
        // attaching it to parent.
        if (convertView == null) {
            view = (LayoutInflater.from(parent.getContext())).inflate(2130903227, parent, false);
        } else {
            view = convertView;
        }
        SavedPageItem entry = getEntry(position);
        ((TextView) view.findViewById(2131492964)).setText(entry.getTitle());
        ((TextView) view.findViewById(2131493376)).setText(entry.getUrl());
        ThumbnailImageView thumbnailView = (ThumbnailImageView) view.findViewById(2131492963);
        thumbnailView.loadImage(entry.getThumbnailUrl(), placeholderId, entry.getUrl());
        // The thumbnail is forced to an itemSize square on every bind, because a recycled view
        // keeps whatever size it had before.
        ViewGroup.LayoutParams iconLayoutParams = thumbnailView.getLayoutParams();
        iconLayoutParams.width = itemSize;
        iconLayoutParams.height = itemSize;
        thumbnailView.setLayoutParams(iconLayoutParams);
        AnimatingListView.setPositionTag(view, position);
        // Only the row at position 0 is drawn without a divider.
        AnimatingListView.setShowDivider(view, position > 0);
        return view;
    }

    public final void sortByTitle() {
        // The identity check makes a repeated call for the same order a no-op, which skips both
        // the sort and the refresh.
        if (currentComparator != titleComparator) {
            currentComparator = titleComparator;
            resort();
        }
    }

    public final void sortByIndex() {
        if (currentComparator != indexComparator) {
            currentComparator = indexComparator;
            resort();
        }
    }

    /**
     * Package-private so SortChangeListener can call it; sorts items with the current comparator,
     * then refreshes the list.
     */
    final void resort() {
        Collections.sort(items, currentComparator);
        notifyDataSetChanged();
    }
}
