/*
 * Dismisses the confirm dialog on either button and runs its callback only for the positive one.
 */
package unnamed;

import android.content.DialogInterface;

final class RemoveConfirmClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialogFragment fragment;

    RemoveConfirmClickListener(ConfirmDialogFragment owner) {
        fragment = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // onConfirm must already be set, as newInstance does.
            fragment.onConfirm.run();
        }
    }

}
