/*
 * Button handler for the clear-history dialog. The positive button wipes all history through the
 * HistoryManager singleton, and every button press then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearHistoryDialogClickListener implements DialogInterface.OnClickListener {
    final ClearHistoryDialogFragment fragment;

    ClearHistoryDialogClickListener(ClearHistoryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button only dismisses.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            HistoryManager.getInstance().clearAll();
        }

        // This runs for both buttons, so on the positive button the dialog closes after the clear.
        dialog.dismiss();
    }
}
