/*
 * Repoints each saved page's recorded path into the manager's cacheDir, keeping only the file
 * name; the files on disk are not moved. With no saved-pages root it does nothing, and it returns
 * DONE either way.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class SavedPagesMigration implements Migration {

    private final FavoritesManager manager = AppServices.getFavoritesManager();

    @Override
    public int migrate(Context context, BaseCallback callback) {
        FavoriteFolder folder = manager.getSavedPagesRoot();
        if (folder == null) {
            return FeatureResult.DONE;
        }

        for (int i = 0, count = folder.getChildCount(); i < count; i++) {
            SavedPageItem item = (SavedPageItem) folder.getChild(i);
            File file = new File(item.file.getPath());
            item.setFile(new File(manager.cacheDir, file.getName()));
        }

        return FeatureResult.DONE;
    }
}
