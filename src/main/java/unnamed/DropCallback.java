/*
 * Finishes a drop onto a folder. When the dragged row's fade-out ends, the wrapped bookmark is
 * moved into the target folder through the listener's bookmark model.
 */
package unnamed;

import java.util.List;

final class DropCallback implements AnimationCallback {
    final DropTarget bookmark;
    final BookmarkFolder parentFolder;
    final BookmarkDragListener owner;

    DropCallback(BookmarkDragListener bookmarkDragListener, DropTarget item, BookmarkFolder bookmarkFolder) {
        this.owner = bookmarkDragListener;
        this.bookmark = item;
        this.parentFolder = bookmarkFolder;
    }

    @Override
    public final void onComplete(List<DropTarget> list) {
        // The item's inTransit flag is set only around the moveToFolder call.
        this.bookmark.inTransit = true;
        this.owner.bookmarkEditor.moveBookmark(this.bookmark.bookmark, this.parentFolder);
        this.bookmark.inTransit = false;
    }
}
