package unnamed;

import android.view.View;

/**
 * Dismisses the BookmarkEditorFragment it was made for.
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
