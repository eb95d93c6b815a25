/*
 * Cancels a pending load when its dialog is cancelled, by calling cancel on the LoadHandle it was
 * built with.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
  final DialogQueue owner;
  final LoadHandle holder;

  CancelListener(DialogQueue owner, LoadHandle loadHandle) {
    this.owner = owner;
    this.holder = loadHandle;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    this.holder.cancel();
  }
}
