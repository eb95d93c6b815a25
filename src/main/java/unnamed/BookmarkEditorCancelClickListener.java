/*
 * Closes the bookmark editor it was built for by calling the editor's dismissOnce when the view is
 * clicked.
 */
package unnamed;

import android.view.View;

/**
 * Dismisses the BookmarkEditorFragment it was made for.
 */
final class BookmarkEditorCancelClickListener implements View.OnClickListener {
	final BookmarkEditorFragment editor;

	BookmarkEditorCancelClickListener(BookmarkEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.dismissOnce();
	}
}
