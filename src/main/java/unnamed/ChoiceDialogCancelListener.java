/*
 * Reports a cancelled dialog to its owning ChoiceDialog as a negative result with no selection,
 * through finish(false, null).
 */
package unnamed;

import android.content.DialogInterface;

final class ChoiceDialogCancelListener implements DialogInterface.OnCancelListener {

  final ChoiceDialog owner;

  ChoiceDialogCancelListener(ChoiceDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    owner.finish(false, null);
  }
}
