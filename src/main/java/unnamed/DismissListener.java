/*
 * On dismissal, clears the queue's current dialog first, then calls showNext with no dialog
 * recorded as current.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
  final DialogQueue owner;

  DismissListener(DialogQueue owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    this.owner.currentDialog = null;
    this.owner.showNext();
  }
}
