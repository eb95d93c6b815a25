/*
 * Closes the dialog passed to the constructor rather than the DialogInterface it receives,
 * ignoring which button was clicked.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final OperaDialog dialog;
    final BaseSettingsFragment owner;

    DismissDialogListener(BaseSettingsFragment owner, OperaDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
