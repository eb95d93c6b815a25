/*
 * Reports a click on the dialog's button as a positive result carrying the items
 * ChoiceDialog.checkedItems reads from the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

final class SelectionConfirmListener implements DialogInterface.OnClickListener {

  final ChoiceDialog owner;
  final ListView listView;

  SelectionConfirmListener(ChoiceDialog owner, ListView listView) {
    this.owner = owner;
    this.listView = listView;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    owner.finish(true, ChoiceDialog.checkedItems(listView));
  }
}
