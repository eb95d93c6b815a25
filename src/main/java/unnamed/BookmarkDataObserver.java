package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of selected entries that is rebuilt from the adapter on every data change.
 */
final class BookmarkDataObserver extends DataSetObserver {

    BookmarkAdapterBase adapter;
    final List selectedItems = new ArrayList();

    public final int getCount() {
        return selectedItems.size();
    }

    public final boolean isEmpty() {
        return selectedItems.isEmpty();
    }

    public final boolean add(DropTarget item) {
        return selectedItems.add(item);
    }

    public final void clear() {
        selectedItems.clear();
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // The list is rebuilt from scratch, so gone or deselected entries drop out and the order
        // follows the adapter. adapter must be set before the first notification.
        selectedItems.clear();
        for (DropTarget dropTarget : (List<DropTarget>) adapter.getEntries()) {
            boolean selected = dropTarget.selected;
            if (selected) {
                selectedItems.add(dropTarget);
            }
        }
    }

}
