package unnamed;

import android.view.View;

/**
 * Listener for drags on the editor's scroll container. Only cancellation has an effect.
 */
final class FolderEditDragCallback implements DragListener {
    final FolderEditFragment fragment;

    FolderEditDragCallback(FolderEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDragCancel(DragSource hint, Object item, View content) {
        // Cancelling a drag of a speed-dial item saves the title and closes the editor. Other
        // cancels are ignored.
        if (((ThumbnailItem) item).isSpeedDial()) {
            this.fragment.saveTitleAndClose();
        }
    }

    @Override
    public final void onDragMove(DragSource hint, Object item, View content, float dropY, float dropX) {
    }

    @Override
    public final void onDragUpdate(DragSource hint, Object item, View content, float dropY, float dropX) {
    }

    @Override
    public final void onDragEnd(DragSource hint, Object item, View content) {
    }

    @Override
    public final void onDragStart(DragSource hint, Object item, View content) {
    }

    @Override
    public final void onDrop(DragSource hint, Object item, View content, float dropY, float dropX) {
    }
}
