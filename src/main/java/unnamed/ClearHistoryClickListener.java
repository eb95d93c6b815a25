/*
 * Handles taps on the history toolbar button by dispatching an event that carries a new
 * ClearHistoryDialogFragment, which asks the user to confirm clearing history.
 */
package unnamed;

import android.view.View;

final class ClearHistoryClickListener extends ThrottledClickListener {
    final HistoryFragment fragment;

    ClearHistoryClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleClick(View v) {
        HistoryViewState historyState = fragment.historyState;
        EventBus.dispatchEvent(new RefHolder(new ClearHistoryDialogFragment()));
    }
}
