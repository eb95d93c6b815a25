/*
 * A migration step that runs the native speed-dial import and reports DONE at once, ignoring the
 * context and the callback.
 */
package unnamed;

import android.content.Context;

import com.opera.android.favorites.NativeFavorites;

final class SpeedDialSource implements Migration {

    SpeedDialSource(SourceFactory owner) {
        super();
        this.owner = owner;
    }

    final SourceFactory owner;

    @Override
    public final int migrate(final Context context, final BaseCallback callback) {
        NativeFavorites.importSpeedDial();
        return FeatureResult.DONE;
    }

}
