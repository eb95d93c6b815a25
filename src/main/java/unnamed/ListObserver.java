/*
 * Receives list range updates: removals as start and count, inserts and changes as start and
 * items.
 */
package unnamed;

import java.util.List;

public interface ListObserver {
    void onRangeRemoved(int i, int i2);

    void onRangeInserted(int i, List list);

    void onRangeChanged(int i, List list);
}
