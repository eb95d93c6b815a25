/*
 * On dismissal, drops the owner's reference to its dialog and clears the static
 * ChoiceDialog.current, so neither points to a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ChoiceDialogDismissListener implements DialogInterface.OnDismissListener {

  final ChoiceDialog owner;

  ChoiceDialogDismissListener(ChoiceDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    owner.dialog = null;
    ChoiceDialog.current = null;
  }
}
