/*
 * Passes the folder chosen in the picker to the editor's setParent, which refreshes the folder
 * label and path.
 */
package unnamed;

final class FolderPickerCallback extends BookmarkObserver {
	final FolderPickerClickListener outer;

	FolderPickerCallback(FolderPickerClickListener outer, Bookmark bookmark) {
		super(bookmark);
		this.outer = outer;
	}

	@Override
	public void onResult(Object result) {
		BookmarkResult picked = (BookmarkResult) result;
		outer.editor.setParent(picked.value);
	}
}
