/*
 * Holder for the favorites grid row. bind remembers the FavoritesDragController item. onAttach
 * makes this holder that controller's owner: it detaches any previous holder, then builds the
 * grid's adapter, tap handler, filtered drag callback, event receiver and drag source. onDetach
 * gives control back to the controller's detachHolder, which tears the same wiring down.
 */
package unnamed;

import android.view.View;

import com.doffman.dragarea.DragSource;
import com.doffman.dragarea.FilteredDragListener;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.LayoutView;

public final class FavoriteViewHolder extends BaseItemViewHolder {
    final LayoutView layoutView;
    final FavoriteGridView gridView;
    private FavoritesDragController controller;

    public FavoriteViewHolder(View view) {
        super(view);
        // The grid and layout views are looked up by resource id from the inflated row.
        gridView = (FavoriteGridView) view.findViewById(2131493170);
        layoutView = (LayoutView) view.findViewById(2131493169);
    }

    @Override
    public final void applyMargins(int left, int top, int right, int bottom) {
        // The horizontal margins are forced to zero and only the vertical ones are kept.
        super.applyMargins(0, top, 0, bottom);
    }

    @Override
    public final void bind(BaseItem listItem) {
        // Other item types leave the previously bound controller in place.
        if (listItem instanceof FavoritesDragController) {
            controller = (FavoritesDragController) listItem;
        }
    }

    @Override
    public final void onAttach() {
        // bind must have run with a FavoritesDragController before attach, because this reads its
        // fields without a null check.
        FavoritesDragController controller = this.controller;
        // Only one holder owns the controller at a time; the old one is detached first so its
        // receiver and drag source are released.
        if (controller.holder != null && controller.holder != this) {
            controller.detachHolder(controller.holder);
        }
        controller.holder = this;
        FavoriteGridView gridView = controller.holder.gridView;
        // The tap handler is stored on the controller and then shared with the grid on the
        // following lines, so both point to the same instance.
        controller.dragListener = new FavoriteDragListener(controller, (byte) 0);
        controller.gridView = gridView;
        controller.gridView.dragListener = controller.dragListener;
        controller.gridView.setHorizontalSpacing(FavoritesManager.computeRowHeight());
        controller.gridView.setColumnWidth(FavoritesManager.computeGridWidth(gridView.getResources()));
        FavoriteGridAdapter adapter = new FavoriteGridAdapter(AppServices.getFavoritesManager().getLocalRoot());
        // The adapter is created showing its pending entry.
        adapter.showingPending = true;
        adapter.showPending();
        controller.gridView.setFavoriteAdapter(adapter);
        // The filter lets only ThumbnailItem objects reach FavoriteDragCallback.
        controller.dragCallback = FilteredDragListener.create(new FavoriteDragCallback(controller.gridView, controller.contentSource), new FavoriteItemFilter(controller));
        controller.eventReceiver = new DragEventReceiver(controller, (byte) 0);
        // Pairs with EventBus.unregister in detachHolder.
        EventBus.register(controller.eventReceiver);
        // The drag source covers the grid inside the controller's drag area and reports to the
        // filtered callback.
        controller.dragHelper = DragSource.create(controller.gridView, controller.dragArea);
        controller.dragHelper.listener = controller.dragCallback;
        controller.holder.layoutView.listener = controller.scrollCallback;
    }

    @Override
    public final void onDetach() {
        // detachHolder ignores the call unless this holder is the current one.
        this.controller.detachHolder(this);
    }
}
