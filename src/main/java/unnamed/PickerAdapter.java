/*
 * Array adapter for the picker list that tags each row with which neighbouring-panel swipes it
 * allows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class PickerAdapter extends ArrayAdapter {
	final ItemPickerFragment owner;

	PickerAdapter(ItemPickerFragment owner, Context context, int layoutId, List items) {
		super(context, layoutId, items);
		this.owner = owner;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View result = super.getView(position, convertView, parent);
		// Row 0 blocks the side-panel swipe and the last row blocks the other-panel swipe. With a
		// single item, both tags are false.
		result.setTag(R.id.allow_side_panel_swipe, (Boolean) (position > 0));
		result.setTag(R.id.allow_other_panel_swipe, (Boolean) (position < this.getCount() - 1));
		return result;
	}
}
