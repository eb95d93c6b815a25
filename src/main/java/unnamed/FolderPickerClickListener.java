/*
 * Hides the keyboard and clears focus, then obtains a folder picker for the editor's current
 * parent, or root when a deletion cleared the parent, with a callback that applies the chosen
 * folder.
 */
package unnamed;

import android.view.View;
import android.view.Window;

final class FolderPickerClickListener implements View.OnClickListener {
	final BookmarkEditorFragment editor;

	FolderPickerClickListener(BookmarkEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		Window window = editor.getActivity().getWindow();

		ViewUtils.hideKeyboard(window);
		ViewUtils.clearFocus(window);

		BookmarkFolder folder = editor.parentFolder != null ? editor.parentFolder : editor.model.getRootFolder();
		BookmarkPicker picker = BookmarkPicker.forFolder(folder);
		picker.callback = new FolderPickerCallback(this, editor.bookmark);
	}
}
