/*
 * Records a folder's ancestor chain as detached copies, nearest folder first and root left out, so
 * the folder can be found again or recreated later; the root yields the shared empty path.
 */
package unnamed;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FolderPath {

	private static final FolderPath EMPTY = new FolderPath(Collections.<SimpleBookmarkFolder>emptyList());

	public static FolderPath empty() {
		return EMPTY;
	}

	static FolderPath fromFolder(BookmarkFolder folder) {
		FolderPath path;
		if (folder.isRoot()) {
			path = EMPTY;
		} else {
			List<SimpleBookmarkFolder> result = new ArrayList<>();
			result.add(SimpleBookmarkFolder.copyOf(folder));
			folder = folder.getParent();
			while (folder != null && !folder.isRoot()) {
				result.add(SimpleBookmarkFolder.copyOf(folder));
				folder = folder.getParent();
			}
			path = new FolderPath(result);
		}
		return path;
	}

	final List<SimpleBookmarkFolder> folders;

	private FolderPath(List<SimpleBookmarkFolder> folders) {
		this.folders = folders;
	}

	/**
	 * Walks from the outermost copy down, looking each id up under the current parent and creating
	 * a folder from the copy when it is missing; for root > A > B the path [B, A] resolves A under
	 * root, then B under A, and the empty path gives root.
	 */
	public BookmarkFolder resolve(BookmarkModel2 model) {
		BookmarkFolder parent = model.getRootFolder();
		for (int i = folders.size() - 1; i >= 0; i--) {
			SimpleBookmarkFolder folderId = folders.get(i);
			Bookmark bookmark = BookmarkUtils.findNodeById(folderId.getId(), parent, false);
			parent = bookmark instanceof BookmarkFolder
					? (BookmarkFolder) bookmark
					: model.createFolderFor(folderId, parent);
		}
		return parent;
	}
}
