/*
 * Wraps a list of history items so it can be passed as one value.
 */
package unnamed;

import java.util.List;

public final class HistoryItemsHolder {
    public final List items;

    public HistoryItemsHolder(List items) {
        this.items = items;
    }
}
