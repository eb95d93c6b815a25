/*
 * Shows a list of choices in an AlertDialog and reports the result through ChoiceDialogCallback
 * via finish. Multiple mode gets checkboxes plus OK and Cancel buttons. Single mode confirms when
 * an item is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ListView;

final class ChoiceDialog {
	final ChoiceDialogCallback callback;

	AlertDialog dialog = null;

	/** Reports the outcome to the callback; positions is null when nothing was confirmed. */
	final void finish(boolean confirmed, int[] positions) {
		callback.onSelected(confirmed, positions);
	}

	/** Returns the positions of all checked items of the list. */
	static int[] checkedItems(ListView listView) {
		// The first pass counts the true entries so the array is sized exactly, because the sparse
		// array can also hold false entries for unchecked rows. For example, {1:true, 3:false,
		// 4:true} gives [1, 4].
		int index = 0;
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		int count = 0;
		for (int i = 0; i < checked.size(); i++) {
			if (checked.valueAt(i)) {
				count++;
			}
		}
		int[] positions = new int[count];
		for (int i = 0; i < checked.size(); i++) {
			if (checked.valueAt(i)) {
				positions[index] = checked.keyAt(i);
				index++;
			}
		}
		return positions;
	}

	ChoiceDialog(Context context, String[] items, boolean multiple, int[] defaults, ChoiceDialogCallback callback) {
		this.callback = callback;

		ListView listView = new ListView(context);
		AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setView(listView).setCancelable(true);
		builder.setInverseBackgroundForced(true);
		if (multiple) {
			// Only multiple mode has buttons; single mode confirms through the item click listener
			// set below.
			builder.setPositiveButton(android.R.string.ok, new SelectionConfirmListener(this, listView));
			builder.setNegativeButton(android.R.string.cancel, new NegativeClickListener(this));
		}
		dialog = builder.create();
		listView.setAdapter(new ChoiceDialogListAdapter(context, items, multiple));
		listView.setFocusableInTouchMode(true);
		if (multiple) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			// Each default must be a valid position, and defaults must not be null. An empty array
			// leaves nothing checked.
			for (int i = 0; i < defaults.length; i++) {
				listView.setItemChecked(defaults[i], true);
			}
		}
		else {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(new ItemConfirmListener(this, listView));
			if (defaults.length > 0) {
				// Single mode uses only the first default, scrolling to it and checking it.
				listView.setSelection(defaults[0]);
				listView.setItemChecked(defaults[0], true);
			}
		}
		dialog.setOnCancelListener(new ChoiceDialogCancelListener(this));
		dialog.setOnDismissListener(new ChoiceDialogDismissListener(this));
	}

	static ChoiceDialog current;
	/**
	 * Does nothing when no dialog is current.
	 */
	public static void dismissDialog() {
		if (current != null) {
			current.dialog.dismiss();
		}
	}
}
