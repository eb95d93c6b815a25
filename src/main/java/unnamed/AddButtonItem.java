/*
 * Gives the grid its add tile, which has an empty title, no URL or thumbnail, id -1 and the
 * plus-button view type. It reports itself as not a folder, not a speed dial and not editable.
 * Binding the tile sets its side padding from the shared grid padding. Activating it posts an
 * AddButtonClickedEvent on the event bus.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class AddButtonItem extends ThumbnailItem {

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public long getId() {
        return -1;
    }

    @Override
    public void bindView(Context context, View view) {
        int padding = FavoritesManager.computeGridPadding(view.getResources());
        int topPadding = view.getPaddingTop();
        // Bottom padding is chosen so that top plus bottom equals twice the grid padding, e.g.
        // grid padding 8 and top 4 give bottom 12.
        int bottomPadding = padding * 2 - topPadding;
        view.setPadding(padding, topPadding, padding, bottomPadding);
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public ViewType getType() {
        return ViewType.PLUS_BUTTON_VIEW_TYPE;
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public boolean isSpeedDial() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void scheduleNotify() {
        EventBus.dispatchEvent(new AddButtonClickedEvent());
    }
}
