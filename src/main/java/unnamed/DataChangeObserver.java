/*
 * Reacts to adapter data changes that happen outside a drag reorder by flagging a pending drop,
 * clearing the highlight and resetting the drag area.
 */
package unnamed;

import android.database.DataSetObserver;

final class DataChangeObserver extends DataSetObserver {
	final BookmarkDragListener editor;

	DataChangeObserver(BookmarkDragListener editor) {
		this.editor = editor;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		if (!editor.reordering) {
			editor.dropPending = true;
			editor.clearHighlight();
			editor.dragArea.reset();
		}
	}
}
