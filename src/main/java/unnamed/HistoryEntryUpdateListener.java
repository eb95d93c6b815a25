/*
 * Native history callbacks that refresh the on-screen adapter. A single added entry is animated
 * into place when it is found in the leading run of entry rows. Other changes reload the rows and
 * notify the adapter outright. After each add or configure, the new count is reported to the count
 * listener.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

final class HistoryEntryUpdateListener extends RecordHandler {
    final HistoryViewState state;

    private HistoryEntryUpdateListener(HistoryViewState state) {
        super();
        this.state = state;
    }

    HistoryEntryUpdateListener(HistoryViewState s, byte b) {
        this(s);
    }

    @Override
    public final void select(int entryId) {
        HistoryAdapter adapter = this.state.adapter;
        // The size is taken before the reload so that exactly one added row can be detected.
        int previousSize = adapter.rows.size();
        adapter.reload(false);
        // A single new row: find it among the leading entry rows and animate its insertion.
        if(adapter.rows.size() == previousSize + 1) {
            // The scan skips row 0 and stops at the first row that is not an entry, so only the
            // leading block of entries is searched. Example: for rows [header, e5, e9, section]
            // and entryId 9, the scan ends with index 2.
            int index = 1;
            while(true) {
                if(index >= adapter.rows.size()) {
                    index = -1;
                    break;
                }
                HistoryRow row = (HistoryRow)adapter.rows.get(index);
                if(!(row instanceof HistoryEntryRow)) {
                    index = -1;
                    break;
                }
                if(row.getId() == entryId) {
                    break;
                }
                ++index;
            }

            if(index >= 0 && !adapter.listView.isAnimating()) {
                HistoryAdapterView listView = adapter.listView;
                // index is decremented first, so the expansion anchors on the row before the new
                // one. In the example it anchors at 1 and covers one item.
                listView.expansion = new HistoryExpansion(listView.captureScrollState(), --index, 1, true);
                listView.refreshSections();
                listView.layoutForWidth(listView.getWidth());
            }
            else {
                // This is the plain refresh used when the row is not found or an animation is
                // already running.
                adapter.notifyDataSetChanged();
            }
        }
        else {
            adapter.notifyDataSetChanged();
        }

        this.notifyCountChanged();
    }

    private void notifyCountChanged() {
        if(this.state.countListener != null) {
            this.state.countListener.onCountChanged(this.state.adapter.getCount());
        }
    }

    @Override
    public final void setActive(int entryId, boolean changed) {
        HistoryAdapter adapter = this.state.adapter;
        // Cached data for the entry is dropped before the reload so the row shows the store's
        // current values.
        adapter.store.invalidate(entryId);
        adapter.reload(true);
    }

    @Override
    public final void remove(int entryId) {
    }

    @Override
    public final void configure(int entryId, String url, boolean activate) {
        HistoryAdapter adapter = this.state.adapter;
        adapter.store.invalidate(entryId);
        adapter.reload(true);
        this.notifyCountChanged();
    }
}
