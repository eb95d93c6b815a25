package unnamed;

import android.view.View;

/**
 * Attached to the change_folder view in BookmarkEditorFragment.
 */
final class CancelClickListener2 implements View.OnClickListener {
	final BookmarkEditorFragment editor;

	CancelClickListener2(BookmarkEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.dismissOnce();
	}
}
