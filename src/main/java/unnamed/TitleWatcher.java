/*
 * Re-evaluates the save button's enabled state after each edit of the name field; the other two
 * text callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleWatcher implements TextWatcher {
	final BookmarkEditorFragment editor;

	TitleWatcher(BookmarkEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		editor.updateSaveEnabled();
	}
}
