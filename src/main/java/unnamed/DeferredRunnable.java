/*
 * Completion step for a history list expansion. It finishes the expansion on the list view, then
 * runs the pending action once, or the fallback if no action is pending.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

final class DeferredRunnable implements Runnable {
    final DeferredScroll source;
    final HistoryExpansion expansion;

    DeferredRunnable(DeferredScroll deferred, HistoryExpansion expansion) {
        source = deferred;
        this.expansion = expansion;
    }

    @Override
    public final void run() {
        HistoryAdapterView.finishExpansion(source.listView);
        if (source.pending != null) {
            source.pending.run();
            // Clearing the pending action makes a later run use the fallback instead of repeating
            // it.
            source.pending = null;
        } else {
            source.fallback.run();
        }
    }
}
