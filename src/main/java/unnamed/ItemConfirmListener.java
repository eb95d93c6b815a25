/*
 * Treats a tap on a list item as confirmation: reports a positive result with the list's checked
 * items to the owner, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemConfirmListener implements AdapterView.OnItemClickListener {

  final ChoiceDialog owner;
  final ListView listView;

  ItemConfirmListener(ChoiceDialog owner, ListView listView) {
    this.owner = owner;
    this.listView = listView;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    owner.finish(true, ChoiceDialog.checkedItems(listView));
    // Dismissing fires ChoiceDialogDismissListener, which clears owner.dialog and ChoiceDialog.current.
    owner.dialog.dismiss();
  }
}
