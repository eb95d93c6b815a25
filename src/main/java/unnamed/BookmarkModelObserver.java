/*
 * Drops the editor's references to its bookmark or parent folder when the model clears everything
 * or removes them, so a later save treats the item as new and rebuilds the parent from the saved
 * folder path.
 */
package unnamed;

import java.util.Collection;

final class BookmarkModelObserver extends BookmarkModelListener {
	final BookmarkEditorFragment editor;

	BookmarkModelObserver(BookmarkEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onBookmarksCleared() {
		if (editor.parentFolder != null)
			clearParent();

		if (editor.bookmark != null)
			clearBookmark();
	}

	@Override
	public void onBookmarksRemoved(Collection bookmarks, BookmarkFolder parent) {
		if (editor.parentFolder != null && bookmarks.contains(editor.parentFolder))
			clearParent();

		if (editor.bookmark != null && bookmarks.contains(editor.bookmark))
			clearBookmark();
	}

	@Override
	public void onBookmarkRemoved(Bookmark bookmark, BookmarkFolder parent) {
		if (editor.parentFolder != null && bookmark.equals(editor.parentFolder))
			clearParent();

		if (editor.bookmark != null && bookmark.equals(editor.bookmark))
			clearBookmark();
	}

	private void clearBookmark() {
		editor.bookmark = null;
	}

	/**
	 * FolderPickerClickListener then starts from root and SaveClickListener resolves folderPath
	 * instead.
	 */
	private void clearParent() {
		editor.parentFolder = null;
	}
}
