package unnamed;

import com.opera.android.favorites.NativeFolder;

/**
 * Concrete FolderItem2 that createFolderItem uses for the root folders.
 */
public final class FavoriteFolderItem extends FolderItem2 {

    public FavoriteFolderItem(NativeFolder folder) {
        super(folder);
    }
}
