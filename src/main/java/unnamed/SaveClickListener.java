/*
 * Saves the edited item when the title is valid: rebuilds a cleared parent from folderPath, asks
 * the subclass to build the value, then either creates it and dispatches an event or updates it,
 * and finally dismisses the editor.
 */
package unnamed;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final BookmarkEditorFragment editor;

	SaveClickListener(BookmarkEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		boolean done = false;

		if (editor.hasValidTitle()) {
			if (editor.parentFolder == null)
				editor.parentFolder = editor.folderPath.resolve(editor.model);

			Bookmark newBookmark = editor.createFolder(editor.nameInput.getText().toString(), editor.bookmark);

			// A bookmark cleared by the model observer counts as new here, so it is created again.
			if (editor.isNewBookmark()) {
				editor.model.createBookmark(newBookmark, editor.parentFolder);
				EventBus.dispatchEvent(new ContentHolder(newBookmark));
			} else {
				editor.model.updateBookmark(newBookmark, editor.parentFolder);
			}

			done = true;
		}

		if (done)
			editor.dismissOnce();
	}
}
