/*
 * Collapses an expanded folder in the synced favorites list. It restores the saved scroll
 * position, removes the folder from the merged adapter's expanded list, and animates the collapse
 * over the height the children took up.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class UpdateItemRunnable implements Runnable {
    final SyncedFavoriteListView listView;
    final FavoriteFolder folder;

    public UpdateItemRunnable(SyncedFavoriteListView listView, FavoriteFolder favoritefolder) {
        this.listView = listView;
        this.folder = favoritefolder;
    }

    @Override
    public final void run() {
        SyncedFavoriteListView.restoreScrollPosition(listView, SyncedFavoriteListView.getSavedScrollPosition(listView));
        listView.getFavoriteAdapter().updateFolder(folder, false);
        // The distance is one row height per child; for example, 3 children with 48-pixel rows
        // give 144.
        float toPosition = SyncedFavoriteListView.getRowHeight(listView) * folder.getChildCount();
        SyncedFavoriteListView.animateFolderCollapse(listView, folder, toPosition, SyncedFavoriteListView.getCollapseDuration(listView));
    }
}
