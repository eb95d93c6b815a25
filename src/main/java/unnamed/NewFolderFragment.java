/*
 * Folder editor built on the shared editor base: it sets a new or edit header, prefills new
 * folders with a default name, accepts any non-empty name and builds the folder value that the
 * save listener stores.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

public final class NewFolderFragment extends BookmarkEditorFragment {

	public NewFolderFragment() {
		super(R.layout.folder_editor);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		if (isNewBookmark()) {
			fragmentCallbacks.setLabel(getString(R.string.new_bookmark_header));
			nameInput.setText(getString(R.string.default_folder_name));
		} else {
			fragmentCallbacks.setLabel(getString(R.string.edit_bookmark_header));
		}

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Selects the prefilled name so typing replaces it.
		nameInput.selectAll();

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected boolean hasValidTitle() {
		return !TextUtils.isEmpty(nameInput.getText());
	}

	@Override
	protected String getDefaultTitle() {
		BookmarkFolder folder = (BookmarkFolder) getBookmark();
		return BookmarkUtils.getFolderTitle(folder, getResources());
	}

	@Override
	protected Bookmark createFolder(String title, Bookmark bookmark) {
		SimpleBookmarkFolder result;
		if (bookmark == null) {
			result = SimpleBookmarkFolder.create(title);
		} else {
			// An unchanged name keeps the folder's stored title instead of the display title from
			// getFolderTitle; any other text becomes the new title.
			String folderTitle = getDefaultTitle().equals(title) ? bookmark.getTitle() : title;
			result = SimpleBookmarkFolder.withTitle((BookmarkFolder) bookmark, folderTitle);
		}
		return result;
	}
}
