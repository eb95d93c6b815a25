package unnamed;

import android.content.DialogInterface;

final class ClearHistoryDialogClickListener implements DialogInterface.OnClickListener {
    final ClearHistoryDialogFragment fragment;

    ClearHistoryDialogClickListener(ClearHistoryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button only dismisses.
        if(which == -1) {
            HistoryManager.getInstance().clearAll();
        }

        dialog.dismiss();
    }
}
