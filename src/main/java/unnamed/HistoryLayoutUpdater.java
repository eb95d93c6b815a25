/*
 * Bus subscriber that switches the history list between condensed and normal layout when the
 * orientation changes. It reads the mode from a boolean resource.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;
import com.opera.android.history.HistoryView;

final class HistoryLayoutUpdater {
    private final int paddingTop;
    private final int paddingBottom;
    private final HistoryView view;

    public HistoryLayoutUpdater(int paddingTop, int paddingBottom, HistoryView view) {
        super();
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.view = view;
    }

    @Subscribe
    public final void onResourcesChanged(OrientationChangedEvent event) {
        if(view != null) {
            HistoryAdapterView listView = this.view.listView;
            boolean condensed = this.view.getResources().getBoolean(2131689476);
            // It acts only when the mode has actually changed, so repeated events do not reset the
            // layout. The reset, the mode update and the section refresh run in that order.
            if(listView.condensedLayout != condensed) {
                listView.condensedLayout = condensed;
                listView.resetLayout();
                listView.updateLayoutMode();
                listView.refreshSections();
            }
        }
    }
}
