/*
 * Turns drag coordinates into an insert position in the bookmark list and, once the position
 * changes to a valid gap, asks the drag listener to animate the dragged item there. onPosition
 * finds the gap under the pointer and applies the folder and root ordering rules. updateIndicator
 * maps the position past folder-type rows and triggers the reorder, and reset clears the
 * remembered position so the same gap can fire again.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

final class DropIndicatorController implements PositionListener {

	final BookmarkDragListener owner;

	private int lastPosition;

	DropIndicatorController(BookmarkDragListener editor) {
		this.owner = editor;
		this.lastPosition = -1;
	}

	@Override
	public void onPosition(int x, int y) {
		int position = -1;

		BookmarkDragListener editor = this.owner;
		ListView listView = owner.listView;
		if (editor.isInsideView(listView, x, y)) {
			int numChildren = listView.getChildCount();
			// There are numChildren + 1 gaps: gap i lies between child i-1 and child i, with null
			// standing for the space above the first or below the last row.
			for (int i = 0; i < numChildren + 1; i++) {
				View topView = (i > 0) ? listView.getChildAt(i - 1) : null;
				View bottomView = (i < numChildren) ? listView.getChildAt(i) : null;

				// Only the first gap whose edge zone holds y is judged; the break below stops the
				// scan even when that gap is invalid, leaving position -1.
				if (isOnEdge(editor, y, topView, bottomView)) {

					boolean validPosition = false;

					// Determine if this is a valid insert position.
					DropTarget topBookmark = BookmarkDragListener.getBookmarkOf(topView);
					DropTarget bottomBookmark = BookmarkDragListener.getBookmarkOf(bottomView);
					DropTarget dragged = editor.draggedItem;

					// A gap needs a bookmark row on at least one side. A folder-type row below
					// blocks it, unless that row is the header and the dragged item is a folder,
					// which may go right before it.
					if ((topBookmark != null || bottomBookmark != null) &&
							(bottomBookmark == null || !bottomBookmark.type.folder ||
									dragged.isPinned() && bottomBookmark.type == BookmarkRowType.HEADER)) {
						BookmarkFolder parent = dragged.bookmark.getParent();
						if (!parent.isRoot()) {
							// Inside a folder any position is fine.
							validPosition = true;
						} else {
							BookmarkFolderView rootFolder = (BookmarkFolderView) parent;

							Set<BookmarkRowType> rootFolderTypes =
									EnumSet.of(BookmarkRowType.ANDROID_BOOKMARKS_FOLDER, BookmarkRowType.BOOKMARKS_BAR_FOLDER);
							Bookmark topItem;
							if (topBookmark == null || rootFolderTypes.contains(topBookmark.type)) {
								topItem = null;
							} else {
								topItem = topBookmark.bookmark;
							}
							Bookmark bottomItem = (bottomBookmark != null) ? bottomBookmark.bookmark : null;

							Bookmark draggedItem = dragged.bookmark;

							List<Bookmark> rootChildren = rootFolder.getChildren();

							// In the root folder, folders come before the boundary and bookmarks after it.
							boolean topFolder = topItem != null && rootChildren.indexOf(topItem) >= 0 && rootChildren.indexOf(topItem) < rootFolder.getBoundary();
							boolean bottomFolder = bottomItem != null && rootChildren.indexOf(bottomItem) >= 0 && rootChildren.indexOf(bottomItem) >= rootFolder.getBoundary();

							// A folder needs bottomFolder false and the item above absent or
							// topFolder; a bookmark needs the item below absent or bottomFolder,
							// and topFolder false.
							if (draggedItem.isFolder()) {
								if (!bottomFolder && (topItem == null || topFolder)) {
									validPosition = true;
								}
							} else {
								if ((bottomItem == null || bottomFolder) && !topFolder) {
									validPosition = true;
								}
							}
						}
					}

					if (validPosition) {
						// The insert position is the adapter position of the row below, or one
						// past the row above when the gap is at the end.
						if (bottomView != null) {
							position = listView.getPositionForView(bottomView);
						} else {
							position = listView.getPositionForView(topView) + 1;
						}
					}
					break;
				}
			}
		}

		if (position != lastPosition) {
			lastPosition = position;
			updateIndicator();
		}
	}

	/**
	 * Whether y lies within a third of a row's height around the top of the bottom view
	 * or around the bottom of the top view.
	 */
	private static boolean isOnEdge(BookmarkDragListener editor, int y, View topView, View bottomView) {
		// Reuses the listener's shared hitRect. Example: a row with top 120 and height 60 gets
		// threshold 20, so y strictly between 100 and 140 hits its top edge.
		Rect rect = editor.hitRect;
		if (bottomView != null && bottomView.isShown()) {
			bottomView.getHitRect(rect);
			int threshold = rect.height() / 3;
			if (!rect.isEmpty() && rect.top - threshold < y && y < threshold + rect.top)
				return true;
		}
		if (topView != null && topView.isShown()) {
			topView.getHitRect(rect);
			int threshold = rect.height() / 3;
			return !rect.isEmpty() && rect.bottom - threshold < y && y < threshold + rect.bottom;
		}
		return false;
	}

	private void updateIndicator() {
		if (lastPosition >= 0) {
			BookmarkListFragment list = owner.fragment;
			List<Integer> boundaries;
			// boundaries lists, in ascending order, the adapter indices of folder-type rows.
			if (list.adapter.isEmpty()) {
				boundaries = Collections.emptyList();
			} else {
				boundaries = new ArrayList<>(2);
				for (int i = 0; i < list.adapter.getCount(); i++) {
					if (list.adapter.getEntry(i).type.folder) {
						boundaries.add(i);
					}
				}
			}

			if (lastPosition != 0 || !boundaries.contains(lastPosition)) {
				int draggedIndex = owner.adapter.indexOf(owner.draggedItem);
				// Dropping just before or after its own index would leave the item in place, e.g.
				// dragged index 4 with position 4 or 5, so nothing is animated.
				boolean neighborSpot = (draggedIndex + 1 == lastPosition || draggedIndex == lastPosition);
				if (!neighborSpot) {
					int adjustedPosition = adjustPosition(lastPosition, draggedIndex, boundaries);
					BookmarkDragListener.animateReorder(owner, draggedIndex, lastPosition, adjustedPosition, owner.draggedItem);
					// Forgets the position so the next movement over the same gap fires again;
					// reset's own updateIndicator call does nothing at -1.
					reset();
				}
			}
		}
	}

	/**
	 * Removes one for each folder-type row above the position, and one more when the item moves
	 * down past its own slot: boundaries [0, 3], position 5 and dragged index 1 give 5 - 2 - 1 =
	 * 2.
	 */
	private static int adjustPosition(int position, int draggedIndex, List<Integer> boundaries) {
		if (position == 0)
			return position;

		int diff = 0;
		for (int boundary : boundaries) {
			if (position > boundary)
				diff--;
			else
				break;
		}

		if (draggedIndex < position)
			return position + diff - 1;
		return position + diff;
	}

	public void reset() {
		lastPosition = -1;
		updateIndicator();
	}
}
