/*
 * Reports a press of the dialog's negative button to the owner as a negative result with no
 * selection.
 */
package unnamed;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

  final ChoiceDialog owner;

  NegativeClickListener(ChoiceDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    owner.finish(false, null);
  }
}
