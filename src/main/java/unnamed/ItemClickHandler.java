/*
 * Handles item clicks in the picker list by dismissing the picker first and then passing the click
 * to its selection listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
	final ItemPickerFragment owner;

	ItemClickHandler(ItemPickerFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.dismissOnce();
		owner.selectionListener.onItemSelected(parent, view, position, id);
	}
}
