/*
 * Keeps a list of the adapter's checked rows and rebuilds it each time the adapter reports a
 * change.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

final class BookmarkDataObserver extends DataSetObserver {

    /**
     * Must be set before the first change notification, because onChanged reads its items.
     */
    BookmarkAdapterBase adapter;
    final List items = new ArrayList();

    public final int size() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final boolean add(DropTarget item) {
        return items.add(item);
    }

    public final void clear() {
        items.clear();
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // Clearing first makes the list mirror the current checked set instead of piling up rows
        // from earlier notifications.
        items.clear();
        for (DropTarget dropTarget : (List<DropTarget>) adapter.getItems()) {
            boolean selected = dropTarget.checked;
            if (selected) {
                items.add(dropTarget);
            }
        }
    }

}
