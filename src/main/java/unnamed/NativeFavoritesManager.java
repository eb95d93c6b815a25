/*
 * Backs FavoritesManager with the native favorites store, keeping Java folder items for the
 * devices, local and saved-pages roots. init wires up the store, places the local root inside the
 * devices root and installs StartupObserver, which swaps in FavoritesObserver once loading ends.
 * Mutating methods call only the native store, and the Java tree is updated by the observer
 * through the store's callbacks. Items passed in are cast to NativeFolderItem or FavoriteItem, so
 * they must be of those types.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.utilities.GURL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class NativeFavoritesManager extends FavoritesManager {

    NativeFavorites favorites;
    NativeFolderItem devicesRoot;
    NativeFolderItem localRoot;
    /**
     * Null until the store reports a saved-pages folder, and reset to null when that folder is
     * removed.
     */
    NativeFolderItem savedPagesRoot;

    /**
     * Holds non-local folders sitting directly under the devices root; FavoritesObserver fills and
     * drains it, and getPendingFolders returns the list itself.
     */
    final List<FavoriteFolder> pendingFolders = new ArrayList<>();

    /**
     * Set to StartupObserver while loading and replaced by FavoritesObserver in onLoaded;
     * notifyFolderAdded sends to whichever one is current.
     */
    NativeFavorites.Observer observer;

    /**
     * Builds every root folder item for init and both observers as a FavoriteFolderItem.
     */
    protected static NativeFolderItem createFolderItem(NativeFolder folder) {
        return new FavoriteFolderItem(folder);
    }

    @Override
    public void init(Context context, String fileName) {
        // A pending saved-pages files migration runs before the native store is touched, and its
        // version is saved right after.
        Migration migration = AppServices.findMigration(FeatureFlag.SAVED_PAGES_FILES);
        if (migration != null) {
            migration.migrate(context, null);
            AndroidUtils.saveMigrationVersion(FeatureFlag.SAVED_PAGES_FILES);
        }

        favorites = NativeFavorites.getInstance();
        NativeFavorites.nativeSetBaseDirectory(favorites.nativePointer, context.getFilesDir()
                .getAbsolutePath());

        localRoot = createFolderItem(NativeFavorites.nativeGetLocalRoot(favorites.nativePointer));
        devicesRoot = createFolderItem(NativeFavorites.nativeGetDevicesRoot(favorites.nativePointer));
        // Making the local root a child of the devices root lets devicesRoot.findById, used by
        // getFolderById and the observer, reach local items.
        devicesRoot.addChild(localRoot);

        initRoots(context, fileName);
        // Saved pages go under cacheDir, the same directory in which addSavedPage creates file
        // names.
        NativeFavorites.nativeSetSavedPageDirectory(favorites.nativePointer, cacheDir.getPath());
        favorites.setFeedsMode(AppSettings.getSettings().getFeedsMode());

        EventBus.register(new FeedsChangeListener(this));

        observer = new StartupObserver(this);
        // The observer is added before the state is checked. If the store is already ready or
        // loaded, its callbacks are invoked by hand so the startup work still runs.
        favorites.addObserver(observer);

        if (NativeFavorites.nativeIsReady(favorites.nativePointer)) {
            observer.onReady();
            if (NativeFavorites.nativeIsLoaded(favorites.nativePointer)) observer.onLoaded();
        }

        AppServices.getCockpit().register(new SpeedDialExporter(this));
    }

    @Override
    public ThumbnailItem findItemByIdAt(long favoriteId) {
        // Falls back to searching the saved-pages root when the base lookup finds nothing.
        ThumbnailItem item = super.findItemByIdAt(favoriteId);

        if (item == null && savedPagesRoot != null) {
            item = savedPagesRoot.findById(favoriteId);
        }

        return item;
    }

    @Override
    protected void setFeedsTitle(String title) {
        NativeFavorites.nativeSetFeedsTitle(favorites.nativePointer, title);
    }

    @Override
    protected void setGraphicsSizes(int atomicId, int id) {
        NativeFavorites.nativeSetRequestGraphicsSizes(favorites.nativePointer, atomicId, id);
    }

    @Override
    public FavoriteFolder getLocalRoot() {
        return localRoot;
    }

    @Override
    public List<FavoriteFolder> getPendingFolders() {
        return pendingFolders;
    }

    @Override
    public FavoriteFolder getFolderById(long id) {
        return (FavoriteFolder) devicesRoot.findById(id);
    }

    @Override
    public void mergeItems(ThumbnailItem dst, ThumbnailItem src) {
        if (src.isSelectable()) {
            if (dst.isSelectable()) {
                FavoriteFolder folder1 = (FavoriteFolder) src;
                FavoriteFolder folder2 = (FavoriteFolder) dst;

                String dstTitle = folder2.getTitle();
                String srcTitle = folder1.getTitle();

                if (dstTitle.length() == 0 && srcTitle.length() > 0) {
                    folder2.setTitle(srcTitle);
                }

                NativeFolderItem dstFolder = (NativeFolderItem) folder2;
                NativeFolderItem srcFolder = (NativeFolderItem) folder1;

                dstFolder.getFolder().add(srcFolder.getFolder());
            } else {
                NativeFolderItem srcFolder = (NativeFolderItem) src;
                FavoriteFolder parent = dst.imageSource;

                int dstIndex = parent.indexOf(dst);
                int index = dstIndex;

                // When the source folder sits directly before the destination, the insert index is
                // lowered by one. For example, source at 2 and destination at 3 give 2.
                if (dstIndex > 0 && parent.getChild(dstIndex - 1) == src) {
                    index--;
                }

                addToFolderAt(dst, srcFolder, 0);
                ((NativeFolderItem) parent).getFolder().insert(index, srcFolder.getFolder());
            }
        } else {
            int index = dst.imageSource.indexOf(dst);
            // The new folder gets an empty title, and the destination favorite is added before the
            // source.
            NativeFolder folder = favorites.createFolder(index, "");
            folder.add(((FavoriteItem) dst).getFavorite());
            folder.add(((FavoriteItem) src).getFavorite());
        }
    }

    @Override
    public void addToFolder(ThumbnailItem item, FavoriteFolder folder) {
        // Folders are added as their native folder and plain items as their native favorite.
        if (item.isSelectable()) {
            ((NativeFolderItem) folder).getFolder().add((NativeFavorite) ((NativeFolderItem) item).getFolder());
        } else {
            ((NativeFolderItem) folder).getFolder().add(((FavoriteItem) item).getFavorite());
        }
    }

    private static GURL parseUrl(String url) {
        GURL gurl = new GURL(url);

        if (!GURL.nativeIsValid(gurl.nativePtr)) {
            if (url.indexOf("://") == -1) {
                gurl = new GURL("http://" + url);
            }
            if (!GURL.nativeIsValid(gurl.nativePtr)) {
                gurl = IoUtils.toGurl(url);
            }
        }

        return gurl;
    }

    @Override
    public void addFavorite(String title, String displayUrl, String uriPasteboard) {
        // The pasteboard URI wins whenever it is non-empty; otherwise the display URL is used.
        final String url = TextUtils.isEmpty(uriPasteboard) ? displayUrl : uriPasteboard;
        NativeFolderItem parent = localRoot;
        // New favorites are placed at the end of the local root.
        favorites.createFavorite(parent.getFolder(), parent.getFolder().getChildCount(), title, parseUrl(url));
    }

    @Override
    public void addFolder(FavoriteFolder fromFolder) {
        NativeFolderItem parent = localRoot;
        // The new folder is titled after the source folder. findById must then find its item
        // already in the local root, since the loop below writes into it.
        NativeFolder folder =
                favorites.createFolder(parent.getFolder().getChildCount(), fromFolder.getTitle());
        NativeFolderItem newParent = (NativeFolderItem) parent.findById(folder.getId());
        // Copies each child's title and URL in order, appending at the current child count; these
        // URLs go straight to GURL without parseUrl.
        for (ThumbnailItem child : (Iterable<ThumbnailItem>) fromFolder) {
            GURL gurl = new GURL(child.getUrl());
            favorites.createFavorite(
                    newParent.getFolder(),
                    newParent.getFolder().getChildCount(),
                    child.getTitle(),
                    gurl);
        }
    }

    @Override
    public boolean addFavoriteWithTitle(String title, String urlString, String displayUrl) {
        GURL gurl = parseUrl(urlString);
        NativeFavorite newFavorite = favorites.createSavedPage(title, gurl, displayUrl);
        long id = newFavorite.getId();
        // Success means findFolderById locates the new saved page's id.
        return findFolderById(id) != null;
    }

    @Override
    public SavedPageInfo addSavedPage(String title, String urlString) {
        File directory = cacheDir;
        if (title == null) {
            title = "";
        }
        // A random UUID name with the archive extension inside cacheDir makes FavoritesObserver
        // build a WebviewSavedPage for this page.
        String fileName = UUID.randomUUID().toString() + FileUtils2.getArchiveExtension();
        File file = new File(directory, fileName);
        GURL gurl = parseUrl(urlString);
        NativeFavorite newFavorite = favorites.createSavedPage(title, gurl, file.getPath());
        long id = newFavorite.getId();
        return findFolderById(id);
    }

    @Override
    public FavoriteFolder getSavedPagesRoot() {
        return savedPagesRoot;
    }

    @Override
    public void addToFolderAt(ThumbnailItem item, FavoriteFolder folder, int index) {
        if (item.isSelectable()) {
            ((NativeFolderItem) folder).getFolder().insert(index, ((NativeFolderItem) item).getFolder());
        } else {
            ((NativeFolderItem) folder).getFolder().insert(index, ((FavoriteItem) item).getFavorite());
        }
    }

    @Override
    public void removeItem(ThumbnailItem item) {
        NativeFavorite nativeFavorite = favorites.getFavorite(item.getId());
        // Removing the feeds folder also writes the "feeds" setting; the native removal follows in
        // every case.
        if (nativeFavorite != null && nativeFavorite.isFolder() &&
                favorites.isFeedsFolder(nativeFavorite.getId())) {
            SettingsManager settings = AppSettings.getSettings();
            settings.putInt2("feeds", FeedsMode.OFF - 1);
        }
        NativeFavorites.nativeRemove(favorites.nativePointer, item.getId());
    }

    @Override
    public void flush() {
        // Flushing is skipped until the store exists and has finished loading.
        if (favorites != null && NativeFavorites.nativeIsLoaded(favorites.nativePointer)) {
            NativeFavorites.nativeFlush(favorites.nativePointer);
        }
    }

    /**
     * Replays a native subtree depth-first through the current observer, visiting each parent
     * before its children and passing each child's native index. This way FavoritesObserver finds
     * the parent folder item when each child arrives.
     */
    final void notifyFolderAdded(NativeFolder folder) {
        int count = folder.getChildCount();
        for (int i = 0; i < count; i++) {
            NativeFavorite favorite = folder.getChild(i);
            observer.onAdded(favorite.getId(), folder.getId(), i);
            if (favorite.isFolder()) {
                notifyFolderAdded((NativeFolder) favorite);
            }
        }
    }
}
