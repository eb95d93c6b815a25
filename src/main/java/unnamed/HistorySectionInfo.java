/*
 * Snapshot of a list section. The reference to the section is kept, but its start, height and item
 * count are copied at construction, so later changes to the section do not show in these fields.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

public final class HistorySectionInfo {
    public final HistoryAdapterView.HistorySection section;
    public final int start;
    public final int height;
    public final int itemCount;

    public HistorySectionInfo(HistoryAdapterView.HistorySection section) {
        this.section = section;
        start = section.start;
        height = section.getHeight();
        itemCount = section.getItemCount();
    }
}
