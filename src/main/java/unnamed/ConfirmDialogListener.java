/*
 * Handles clicks on the overwrite dialog that DownloadFragment.confirm shows, dismissing it for
 * any button.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;

    private ConfirmDialogListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    ConfirmDialogListener(DownloadFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        switch (i) {
            // -1 is DialogInterface.BUTTON_POSITIVE, which retries confirm with overwrite allowed;
            // any other button only closes the dialog.
            case -1:
                fragment.confirm(true);
                break;
            default:
                break;
        }
    }
}
