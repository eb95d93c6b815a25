/*
 * Mirrors the native favorites store's change callbacks into the Java item tree held by
 * NativeFavoritesManager. Each callback receives native ids and resolves the parent folder through
 * findFolder. It then adds, removes, moves or refreshes the matching ThumbnailItem and tells the
 * manager's listeners. It reads and writes the manager's devicesRoot, savedPagesRoot,
 * pendingFolders and image cache. StartupObserver installs it once loading ends and then replays
 * the existing tree through onAdded.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;

import java.io.File;
import java.util.List;

public final class FavoritesObserver extends NativeFavorites.Observer {

    /**
     * Shared manager whose roots, pending list, listeners and image cache the callbacks read and
     * update.
     */
    final NativeFavoritesManager manager;

    protected FavoritesObserver(NativeFavoritesManager manager) {
        this.manager = manager;
    }

    /**
     * Resolves a native folder id to its Java item. The devices root and saved-pages root match
     * directly. Otherwise it searches under the devices root, and on a miss it looks up the native
     * parent id under the devices root and searches that parent for the id.
     */
    private FavoriteFolder findFolder(long id) {
        FavoriteFolder result;
        if (id == manager.devicesRoot.getId()) {
            result = manager.devicesRoot;
        } else if (manager.savedPagesRoot != null && id == manager.savedPagesRoot.getId()) {
            result = manager.savedPagesRoot;
        } else {
            result = (FavoriteFolder) manager.devicesRoot.findById(id);
            if (result == null) {
                long parent = NativeFavorites.getInstance().getFavorite(id).getParentId();
                result = (FavoriteFolder) ((FavoriteFolder) manager.devicesRoot.findById(parent)).findById(id);
            }
        }
        return result;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void onAdded(long item, long parent, int index) {
        // The saved-pages folder is reported with itself as parent. In that case only
        // savedPagesRoot is replaced with a fresh item, and nothing is added to the tree.
        if (item == parent && manager.favorites.isSavedPagesFolder(item)) {
            manager.savedPagesRoot = NativeFavoritesManager.createFolderItem(
                    NativeFavorites.nativeGetSavedPages(manager.favorites.nativePointer));
            return;
        }

        FavoriteFolder parentFolder = findFolder(parent);
        ThumbnailItem child = parentFolder.findById(item);
        // Only unknown ids are built, so a repeated report of an id already in the parent is
        // ignored; this keeps the startup replay from creating duplicates.
        if (child == null) {
            NativeFavorite favorite = manager.favorites.getFavorite(item);

            if (favorite.isFolder()) {
                // Non-local folders become SyncedFolder, and those directly under the devices root
                // are also queued in pendingFolders.
                if (!manager.favorites.isLocal(item)) {
                    FavoriteFolder folder = new SyncedFolder((NativeFolder) favorite);
                    child = folder;
                    if (parent == manager.devicesRoot.getId()) {
                        manager.pendingFolders.add(folder);
                    }
                } else if (NativeFavorites.nativeIsBookmarksFolder(manager.favorites.nativePointer, item)) {
                    // Local bookmarks and saved-pages folders get no item in this tree.
                    return;
                } else if (manager.favorites.isSavedPagesFolder(item)) {
                    return;
                } else if (manager.favorites.isFeedsFolder(item)) {
                    child = new FolderItem((NativeFolder) favorite, ViewType.RSS_BUTTON_VIEW_TYPE);
                } else {
                    child = new NativeFolderItem((NativeFolder) favorite);
                }
            } else if (favorite.isSavedPage()) {
                NativeSavedPage page = (NativeSavedPage) favorite;
                // Takes the name after the last '/', or the whole path when there is none. An
                // archive extension gives WebviewSavedPage, ".obml16" or no dot gives
                // ObmlSavedPageItem, and any other name is dropped.
                String name = page.getFilePath().substring(page.getFilePath().lastIndexOf("/") + 1);
                // Example: path "/data/x/page.obml16" gives name "page.obml16", so an
                // ObmlSavedPageItem is built; "/data/x/page" has no dot and takes the same branch.
                if (name.endsWith(FileUtils2.getArchiveExtension())) {
                    child = new WebviewSavedPage(page);
                } else if (name.endsWith(".obml16") || name.indexOf('.') == -1) {
                    child = new ObmlSavedPageItem(page);
                } else {
                    return;
                }
            } else if (manager.favorites.isLocal(item)) {
                // Local plain favorites are indexed in the image cache by title; onChanged
                // re-indexes them and onRemoved unindexes them.
                child = new FavoriteItem(favorite);
                manager.getImageCache().index(child.getTitle(), child);
            } else {
                child = new SyncedFavorite(favorite);
            }

            // Inserts at the native index before listeners run, so they see the item already in
            // place.
            parentFolder.addChildAt(index, child);

            for (FavoritesListener l : manager.listeners)
                l.onItemAdded(child);
        }
    }

    @Override
    public void onRemoved(long item, long parent, int index, boolean b) {
        // Removing the saved-pages folder itself only clears savedPagesRoot.
        if (item == parent && manager.savedPagesRoot != null &&
                manager.savedPagesRoot.getId() == item) {
            manager.savedPagesRoot = null;
            return;
        }

        FavoriteFolder parentFolder = findFolder(parent);
        // An unresolved parent or an unknown child makes the removal a no-op.
        if (parentFolder != null) {
            ThumbnailItem child = parentFolder.findById(item);
            if (child != null) {
                // Direct children of the devices root may have been queued in pendingFolders by
                // onAdded, so they are dropped from that list too.
                if (parent == manager.devicesRoot.getId()) {
                    manager.pendingFolders.remove(child);
                }
                parentFolder.removeChild(child);

                for (FavoritesListener l : manager.listeners)
                    l.onItemRemoved(child);

                // Only non-selectable items are unindexed, which matches the re-index rule in
                // onChanged.
                if (!child.isSelectable())
                    manager.getImageCache().unindex(child);

                EventBus.dispatchEvent(new FavoriteRemovedEvent(child));

                // Deleting a WebviewSavedPage also deletes its directory on disk and the ".metadata"
                // file beside its path.
                if (child instanceof WebviewSavedPage) {
                    String path = ((WebviewSavedPage) child).file.getPath();

                    FileUtils2.deleteRecursively(AndroidUtils.getDirectoryFor(path));

                    new File(path + ".metadata").delete();
                }
            }
        }
    }

    @Override
    public void onMoved(long item, long fromParent, int oldIndex, long toParent, int newIndex) {
        FavoriteFolder fromParentFolder = findFolder(fromParent);
        FavoriteFolder toParentFolder = findFolder(toParent);
        ThumbnailItem child = fromParentFolder.findById(item);

        // When moving within the devices root, a target index past the local root's native
        // position is lowered by one. For example, a local root at index 2 and a newIndex of 5
        // give 4.
        if (fromParentFolder == manager.devicesRoot &&
                newIndex > manager.devicesRoot.getFolder().indexOf(manager.localRoot.getId())) {
            newIndex--;
        }

        // A same-folder move reorders in place; otherwise the item is detached and inserted at the
        // adjusted index in the target folder.
        if (fromParentFolder == toParentFolder) {
            fromParentFolder.moveChild(child, newIndex);
        } else {
            fromParentFolder.removeChild(child);
            toParentFolder.addChildAt(newIndex, child);
        }
    }

    @Override
    public void onChanged(long item, long parent, int fields) {
        FavoriteFolder parentFolder = findFolder(parent);
        ThumbnailItem child = parentFolder.findById(item);
        if (child == null) {
            return;
        }

        // Each set bit in fields runs its own step. 0x01 calls notifyStarted and, for
        // non-selectable items, re-indexes under the current title. 0x02 calls notifyEnded for
        // non-selectable items, and 0x04 calls notifyChanged. For example, fields 0x05 runs the
        // first and third steps.
        if ((fields & 0x01) != 0) {
            child.notifyStarted();
            if (!child.isSelectable()) {
                manager.getImageCache().unindex(child);
                manager.getImageCache().index(child.getTitle(), child);
            }
        }

        if ((fields & 0x02) != 0 && !child.isSelectable()) {
            child.notifyEnded();
        }

        if ((fields & 0x04) != 0) {
            child.notifyChanged();
        }

        // Listeners are told of the change even when none of the three bits is set.
        for (FavoritesListener l : manager.listeners)
            l.onItemChanged(child);
    }
}
