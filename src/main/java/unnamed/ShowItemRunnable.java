/*
 * Expands a folder in the synced favorites list. It first registers the folder as expanded with
 * the merged adapter, which inserts the folder's children and refreshes. It then starts the expand
 * animation using the list's expand duration.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class ShowItemRunnable implements Runnable {
    final SyncedFavoriteListView listView;
    final FavoriteFolder folder;

    public ShowItemRunnable(SyncedFavoriteListView listView, FavoriteFolder favoritefolder) {
        this.listView = listView;
        this.folder = favoritefolder;
    }

    @Override
    public final void run() {
        listView.getFavoriteAdapter().updateFolder(folder, true);
        SyncedFavoriteListView.animateFolderExpand(listView, folder, SyncedFavoriteListView.getExpandDuration(listView));
    }
}
