/*
 * Pager adapter for the synced favorites pages. It watches NativeFavorites and asks its fragment
 * to rebuild the content when the devices root itself is added or removed.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorites;

import java.util.List;

final
class SyncedFavoritesAdapter extends FolderPagerAdapter
 implements FavoritesChangeListener {

    private final NativeFavorites nativeFavorites = NativeFavorites.getInstance();
    private final FavoritesChangeObserver observer = new FavoritesChangeObserver(this);
    final SyncedFavoritesFragment fragment;

    SyncedFavoritesAdapter(SyncedFavoritesFragment favoritesFragment, List models) {
        super(favoritesFragment, models);
        this.fragment = favoritesFragment;
        // Registration starts in the constructor and ends in onPagerSet.
        nativeFavorites.addObserver(this.observer);
    }

    @Override
    protected final void onPagerSet() {
        NativeFavorites.removeObserver(this.observer);
    }
    @Override
    public final void onFavoriteAdded(long idAdded) {
        // Compares with the devices root id fetched from native code on each event; every other
        // addition is ignored.
        if (idAdded == NativeFavorites.nativeGetDevicesRootId(
         NativeFavorites.getInstance().nativePointer)) {
            this.fragment.updateContent();
        }
    }
    @Override
    public final void onFavoriteRemoved(long idParent, long idRemoved) {
        // Matches on the removed item's id, not its parent, so removing a child of the devices
        // root does not trigger an update here.
        if (idRemoved == NativeFavorites.nativeGetDevicesRootId(
         NativeFavorites.getInstance().nativePointer)) {
            this.fragment.updateContent();
        }
    }
}
