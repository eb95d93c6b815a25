package unnamed;

import com.opera.android.favorites.NativeFolder;

/**
 * Concrete NativeFolderItem that createFolderItem uses for the root folders.
 */
public final class FavoriteFolderItem extends NativeFolderItem {

    public FavoriteFolderItem(NativeFolder folder) {
        super(folder);
    }
}
