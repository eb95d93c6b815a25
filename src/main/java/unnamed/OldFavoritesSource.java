/*
 * A migration step that runs the native import of old favorites and reports DONE at once, ignoring
 * the context and the callback.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.NativeFavorites;

final class OldFavoritesSource implements Migration {

    OldFavoritesSource(SourceFactory owner) {
        super();
        this.owner = owner;
    }

    final SourceFactory owner;

    @Override
    public final int migrate(final Context context, final BaseCallback callback) {
        NativeFavorites.importOldFavorites();
        return FeatureResult.DONE;
    }

}
