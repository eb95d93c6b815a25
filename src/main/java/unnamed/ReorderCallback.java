/*
 * After the neighbouring rows finish sliding, moves the dragged bookmark to its new index, unless
 * the listener's dropPending flag has been set in the meantime. The listener's reordering flag is
 * true only during that model call.
 */
package unnamed;

import java.util.List;

final class ReorderCallback implements AnimationCallback {
    final DropTarget bookmark;
    final int position;
    final BookmarkDragListener owner;

    ReorderCallback(BookmarkDragListener bookmarkDragListener, DropTarget item, int newPosition) {
        this.owner = bookmarkDragListener;
        this.bookmark = item;
        this.position = newPosition;
    }

    @Override
    public final void onComplete(List<DropTarget> list) {
        if (!this.owner.dropPending) {
            this.owner.reordering = true;
            this.owner.bookmarkEditor.move(this.bookmark.bookmark, this.position);
            this.owner.reordering = false;
        }
    }
}
