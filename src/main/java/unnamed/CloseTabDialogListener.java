/*
 * Handles a dialog button for one tab id. Positive opens the tab's URL from ClosedTabTimer through
 * ExternalUrlRouter and removes the tab; negative removes it while its timer is active, otherwise
 * reschedules it delayMillis from now. Both dispatch an ActionEvent with result 2 if the timer was
 * active, else 1.
 */
package unnamed;

import android.content.DialogInterface;

final class CloseTabDialogListener implements DialogInterface.OnClickListener {

    final long tabId;

    CloseTabDialogListener(long tabId) {
        this.tabId = tabId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Sampled before any branch changes the timer, so the result reflects the state at click
        // time.
        boolean timeExpired = !ClosedTabTimer.isActive(tabId);

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                String url = ClosedTabTimer.getUrl(tabId);
                ExternalUrlRouter.handleUrl(url);
                ClosedTabTimer.removeTab(tabId);
                EventBus.dispatchEvent(new ActionEvent(DialogAction.POSITIVE, timeExpired == false ? 2 : 1));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (timeExpired == false) {
                    ClosedTabTimer.removeTab(tabId);
                } else {
                    long expiryTime = System.currentTimeMillis() + ClosedTabTimer.delayMillis;
                    ClosedTabTimer.scheduleAt(tabId, expiryTime);
                }
                EventBus.dispatchEvent(new ActionEvent(DialogAction.NEGATIVE, timeExpired == false ? 2 : 1));
                break;
        }
    }
}
