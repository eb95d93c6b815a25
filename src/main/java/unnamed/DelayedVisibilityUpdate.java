/*
 * Posted with a delay by HistoryFragment when a refresh is needed. It clears the pending flag,
 * then shows or hides the view with the shadow id so that it matches whether there is content.
 */
package unnamed;

import android.view.View;

final class DelayedVisibilityUpdate implements Runnable {
    final HistoryViewState state;

    DelayedVisibilityUpdate(HistoryViewState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        this.state.delayPending = false;
        HistoryViewState current = this.state;
        // Once the view is destroyed, historyView is null and there is nothing to update.
        if(current.historyView != null) {
            // delayPending was cleared just above, so the result rests on hasContent alone:
            // VISIBLE if it is true, GONE otherwise.
            int visibility = current.hasContent || current.delayPending ? View.VISIBLE : View.GONE;
            View shadow = current.historyView.findViewById(2131493226);
            if(visibility != shadow.getVisibility()) {
                // Scroll bars are disabled on the frame during the change only when it becomes
                // visible, and are re-enabled right after.
                current.setShadowEnabled(visibility == 0);
                shadow.setVisibility(visibility);
                current.setShadowEnabled(false);
            }
        }
    }
}
