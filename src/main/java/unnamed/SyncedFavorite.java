/*
 * A favorite item in the synced favorites list. Binding sets the icon from its URL, then the text
 * and margins. It reports the synced favorite view type and always offers a menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.NativeFavorite;

public final class SyncedFavorite extends FavoriteItem {
    public SyncedFavorite(NativeFavorite favorite) {
        super(favorite);
    }

    @Override
    public final void bindView(Context context, View view) {
        ((SyncedIconView) view.findViewById(2131493438)).setIcon(getUrl(), true);
        bindText(view);
        bindMargins(view);
    }

    @Override
    public final ViewType getType() {
        return ViewType.SYNCED_FAVORITE_VIEW_TYPE;
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }
}
