package unnamed;

import android.view.View;

import com.doffman.dragarea.DragListener;
import com.doffman.dragarea.DragSource;

/**
 * Listener for drags on the editor's scroll container. Only a drag leaving it has an effect.
 */
final class FolderEditDragCallback implements DragListener {
    final FolderEditFragment fragment;

    FolderEditDragCallback(FolderEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDragLeave(DragSource hint, Object item, View content) {
        // Dragging a speed-dial item out of the container saves the title and closes the editor.
        // Other items leaving it are ignored.
        if (((ThumbnailItem) item).isSpeedDial()) {
            this.fragment.saveTitleAndClose();
        }
    }

    @Override
    public final void onDragMove(DragSource hint, Object item, View content, float dropY, float dropX) {
    }

    @Override
    public final void onDrop(DragSource hint, Object item, View content, float dropY, float dropX) {
    }

    @Override
    public final void onDragEnd(DragSource hint, Object item, View content) {
    }

    @Override
    public final void onDragStart(DragSource hint, Object item, View content) {
    }

    @Override
    public final void onDragEnter(DragSource hint, Object item, View content, float dropY, float dropX) {
    }
}
