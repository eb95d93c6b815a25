package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the information dialog: closes it.
 */
final class InfoDialogListener implements DialogInterface.OnClickListener {
    final BrowserActivity activity;

    InfoDialogListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
