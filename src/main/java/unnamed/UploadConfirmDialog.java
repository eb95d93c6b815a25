/*
 * Factory for the upload confirm dialog that FileUploadHook.showUploadDialog queues and
 * dispatches. Creating the dialog takes this factory off the static pending list, so
 * cancelPendingDialogs no longer withdraws it.
 */
package unnamed;

import android.content.Context;

final class UploadConfirmDialog implements DialogFactory {

  final FileUploadHook owner;
  final Runnable onConfirm;

  public UploadConfirmDialog(FileUploadHook owner, Runnable onConfirm) {
    this.owner = owner;
    this.onConfirm = onConfirm;
  }

  @Override
  public final CancelableDialog createDialog(Context context, Tab tab) {
    FileUploadHook.sPendingDialogs.remove(UploadConfirmDialog.this);
    UploadConfirmClickListener listener = new UploadConfirmClickListener(this);
    OperaDialog dialog = new OperaDialog(owner.host.webView.getContext());
    // Taps outside do not cancel it, leaving the two buttons to decide.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setTitle(2131558902);
    dialog.setMessage(2131558903);
    dialog.setPositiveButton(2131558505, listener);
    dialog.setNegativeButton(2131558511, listener);
    return dialog;
  }

  @Override
  public final void onCancel() {}
}
