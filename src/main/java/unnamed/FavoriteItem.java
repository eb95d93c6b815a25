/*
 * Thumbnail item backed by a NativeFavorite: the id, title, URLs and flags are all read from or
 * written to the native object. It reports the single-favorite view type, is always editable, and
 * activates the native favorite when notified.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.utilities.GURL;

public class FavoriteItem extends ThumbnailItem {
    protected final NativeFavorite favorite;

    public FavoriteItem(NativeFavorite favorite) {
        this.favorite = favorite;
    }

    @Override
    public final void setTitle(String title) {
        this.favorite.setTitle(title);
    }

    @Override
    public final long getId() {
        return this.favorite.getId();
    }

    final NativeFavorite getFavorite() {
        return this.favorite;
    }

    @Override
    public final String getThumbnailUrl() {
        return this.favorite.getThumbnailUrl();
    }

    @Override
    public ViewType getType() {
        return ViewType.SINGLE_FAVORITE_VIEW_TYPE;
    }

    @Override
    public final String getUrl() {
        return this.favorite.getUrl();
    }

    public final void setUrl(GURL url) {
        this.favorite.setUrl(url);
    }

    @Override
    public final boolean isFolder() {
        return this.favorite.isFolder();
    }

    @Override
    public final boolean isSpeedDial() {
        return this.favorite.isSpeedDial();
    }

    @Override
    public final boolean isDraggable() {
        return this.favorite.isDraggable();
    }

    @Override
    public final String getTitle() {
        return this.favorite.getTitle();
    }

    @Override
    public final boolean isEditable() {
        // Editable regardless of the native favorite's state.
        return true;
    }

    @Override
    public void scheduleNotify() {
        // The native favorite is activated before the base class's notification runs.
        this.favorite.activate();
        super.scheduleNotify();
    }
}
