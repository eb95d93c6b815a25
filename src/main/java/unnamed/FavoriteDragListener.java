/*
 * Tap and long-press handler that FavoriteViewHolder installs on the favorites grid. A long press
 * starts a drag through the controller's current drag source, and a tap activates the item.
 */
package unnamed;

import android.view.View;

final class FavoriteDragListener implements ItemActionListener {
    final FavoritesDragController controller;

    private FavoriteDragListener(FavoritesDragController controller) {
        this.controller = controller;
    }

    FavoriteDragListener(FavoritesDragController controller, byte marker) {
        this(controller);
    }

    @Override
    public final boolean onItemLongClick(View view, ThumbnailItem item) {
        // dragHelper is null after detachHolder, so a long press then starts nothing.
        if (controller.dragHelper != null) {
            controller.dragHelper.startDrag(view, item);
        }
        // The long press is reported as handled even when no drag started.
        return true;
    }

    @Override
    public final void onItemClick(ThumbnailItem itemImpl) {
        itemImpl.scheduleNotify();
    }
}
