/*
 * Handles both buttons of the upload confirm dialog: only the positive one runs the owner's
 * confirm action, and either one dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class UploadConfirmClickListener implements DialogInterface.OnClickListener {

  final UploadConfirmDialog owner;

  UploadConfirmClickListener(UploadConfirmDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      owner.onConfirm.run();
    }
    dialog.dismiss();
  }
}
