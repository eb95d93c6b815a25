/*
 * Relays drag events over the folder editor's grid to the fragment's FolderGridController. Enter
 * marks the item as dragged, move tracks the pointer, drop places the item, leave resets the
 * tracking and end cancels the drag. It is installed in onResume, after onCreateView has created
 * the controller.
 */
package unnamed;

import android.view.View;

import com.doffman.dragarea.DragListener;
import com.doffman.dragarea.DragSource;

final class FolderEditItemCallback implements DragListener {
    final FolderEditFragment fragment;

    FolderEditItemCallback(FolderEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDragEnter(DragSource hint, Object item, View content, float dropY, float dropX) {
        // gridController is set in onCreateView, which runs before onResume installs this
        // callback.
        this.fragment.gridController.onItemDropped(item);
    }

    @Override
    public final void onDragLeave(DragSource hint, Object item, View content) {
        this.fragment.gridController.resetState();
    }

    @Override
    public final void onDragMove(DragSource hint, Object item, View content, float dropY, float dropX) {
        this.fragment.gridController.onDragMove(dropY, dropX);
    }

    @Override
    public final void onDrop(DragSource hint, Object item, View content, float dropY, float dropX) {
        this.fragment.gridController.onDragUpdate(item, dropY, dropX);
    }

    @Override
    public final void onDragEnd(DragSource hint, Object item, View content) {
        this.fragment.gridController.onItemReleased(item);
    }

    @Override
    public final void onDragStart(DragSource hint, Object item, View content) {
    }
}
