/*
 * List item that owns the favorites grid's drag setup. The constructor keeps the long-lived
 * collaborators (selection listener, tab manager, drag area, scroll callback). The package-visible
 * fields are set by FavoriteViewHolder.onAttach and cleared together by detachHolder, so they are
 * non-null only while a holder is attached.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.doffman.dragarea.DragListener;
import com.doffman.dragarea.DragSource;
import com.opera.android.favorites.FavoriteGridView;

public final class FavoritesDragController implements BaseItem {
    final SelectionListener contentSource;
    final DragArea dragArea;
    final TabManager dataSource;

    FavoriteGridView gridView;
    DragEventReceiver eventReceiver;
    FavoriteViewHolder holder;
    DragListener dragCallback;
    DragSource dragHelper;
    ItemActionListener dragListener;

    public FavoritesDragController(SelectionListener contentSource, TabManager dataSource, DragArea dragArea, ScrollCallback scrollCallback) {
        this.dataSource = dataSource;
        this.contentSource = contentSource;
        this.dragArea = dragArea;
        this.scrollCallback = scrollCallback;
    }

    final ScrollCallback scrollCallback;
    /**
     * One view type is taken from IoUtils.nextViewType when the class initializes and is shared by
     * all instances.
     */
    public static final int viewType = IoUtils.nextViewType();

    final void detachHolder(FavoriteViewHolder holder) {
        // A stale or null holder leaves the current wiring untouched.
        if (this.holder == null || this.holder != holder) {
            return;
        }
        this.holder = null;
        // The receiver is unregistered before the field is cleared, so events stop reaching this
        // controller.
        EventBus.unregister(eventReceiver);
        eventReceiver = null;
        holder.layoutView.listener = null;
        dragCallback = null;
        // dragHelper is non-null here because the holder check above only passes after onAttach
        // has set it.
        dragHelper.release();
        dragHelper = null;
        gridView = null;
        dragListener = null;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
