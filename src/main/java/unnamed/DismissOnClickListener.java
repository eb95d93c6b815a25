/*
 * Handles the OK button of the external storage warning dialog by dismissing it, which then fires
 * its DialogDismissListener.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final FolderPickerFragment fragment;

    DismissOnClickListener(FolderPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
