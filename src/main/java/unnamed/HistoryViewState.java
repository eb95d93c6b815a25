/*
 * Mutable state shared by HistoryFragment, its listeners and its delayed tasks. It holds the
 * adapter, the view and the registered listeners, which are null between views, plus the
 * visibility flags.
 */
package unnamed;

import android.view.View;

import com.opera.android.history.HistoryFrameLayout;
import com.opera.android.history.HistoryView;

public final class HistoryViewState {
    HistoryAdapter adapter;
    HistoryEntryUpdateListener entryListener;
    OnHistoryCountChangeListener countListener;
    HistoryLayoutUpdater layoutUpdater;
    HistoryView historyView;
    boolean delayPending;
    boolean hasContent;
    boolean needsRefresh;

    HistoryViewState() {
        super();
        // Both flags start true, so content counts as present until something else sets them.
        delayPending = true;
        hasContent = true;
    }

    /**
     * Sets the frame's scrollBarsDisabled flag, so passing true disables scroll bars.
     */
    final void setShadowEnabled(boolean enabled) {
        View shadow = historyView.findViewById(2131493226);
        // Does nothing when the view has no child with that id.
        if(shadow != null) {
            ((HistoryFrameLayout)shadow).scrollBarsDisabled = enabled;
        }
    }
}
