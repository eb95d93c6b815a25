/*
 * Event-bus subscriber for the favorites grid, registered by FavoriteViewHolder.onAttach and
 * unregistered by FavoritesDragController.detachHolder. It handles a thumbnail dropped on a
 * button: the trash can removes it, the pen opens the favorite's edit screen. A click on the add
 * button opens the search suggestions for the controller's data source.
 */
package unnamed;

import com.opera.android.favorites.FavoriteGridView;

final class DragEventReceiver {
    final FavoritesDragController controller;

    private DragEventReceiver(FavoritesDragController controller) {
        this.controller = controller;
    }

    DragEventReceiver(FavoritesDragController controller, byte marker) {
        this(controller);
    }

    @Subscribe
    public final void onDragEvent(ButtonEntry dragEvent) {
        // Values that are not thumbnails, and buttons other than these two, are ignored.
        if (dragEvent.value instanceof ThumbnailItem) {
            switch (dragEvent.button) {
                case TRASH_CAN:
                    FavoriteGridView gridView = controller.gridView;
                    ThumbnailItem item = (ThumbnailItem) dragEvent.value;
                    // The item is hidden before removal, so it never leaves while still
                    // marked as dragging.
                    item.setState(ItemState.HIDDEN);
                    // The folder check runs before removeItem, so it reads the item as it was
                    // before removal.
                    boolean diffFolder = !gridView.adapter.isSameFolder(item.imageSource);
                    AppServices.getFavoritesManager().removeItem(item);
                    if (diffFolder) {
                        // A relayout is only requested when the item's image source is not the
                        // folder the adapter shows.
                        gridView.requestLayout();
                    }
                    break;
                case PEN:
                    // The value is cast to FavoriteItem here, so the pen only works for that
                    // subtype.
                    TransitionBuilder transitionBuilder = TransitionParams.builderForFragment(FavoriteEditFragment.newInstance((FavoriteItem) dragEvent.value, false));
                    transitionBuilder.enterAnim = IntentType.SECOND;
                    EventBus.dispatchEvent(transitionBuilder.build());
                    break;
            }
        }
    }

    @Subscribe
    public final void onAddButtonClicked(AddButtonClickedEvent event) {
        SearchSuggestionFragment.show(controller.dataSource);
    }
}
