// Stand-in for the missing native library: the natives of
// com.opera.android.favorites.NativeFavorites, the favorites store (see Favorites).
package standin;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;
import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.favorites.NativeFavorites. */
@Implements(className = "com.opera.android.favorites.NativeFavorites", isInAndroidSdk = false)
public class ShadowNativeFavorites {

    @Implementation
    protected static long nativeInit() {
        // The pointer this returns is never read by the static natives below; each of them goes to
        // the one shared Favorites store.
        return Favorites.init();
    }

    @Implementation
    protected void addObserver(NativeFavorites.Observer observer) {
        Favorites.addObserver(observer);
    }

    @Implementation
    protected static void removeObserver(NativeFavorites.Observer observer) {
        Favorites.removeObserver(observer);
    }

    @Implementation
    protected NativeFolder createFolder(int index, String title) {
        return Favorites.createFolder(index, title);
    }

    @Implementation
    protected NativeFavorite createFavorite(NativeFolder parent, int index, String title,
            GURL url) {
        return Favorites.createFavorite(parent.getId(), index, title,
                url != null ? url.toString() : null);
    }

    @Implementation
    protected NativeSavedPage createSavedPage(String title, GURL url, String path) {
        return Favorites.createSavedPage(title, url != null ? url.toString() : null, path);
    }

    @Implementation
    protected NativeFavorite getFavorite(long id) {
        return Favorites.get(id);
    }

    /** No feeds folder exists: its feeds would come from a server. */
    @Implementation
    protected boolean isFeedsFolder(long id) {
        return false;
    }

    @Implementation
    protected boolean isSavedPagesFolder(long id) {
        return Favorites.isSavedPagesFolder(id);
    }

    @Implementation
    protected boolean isLocal(long id) {
        return Favorites.isLocal(id);
    }

    @Implementation
    protected void setFeedsMode(int mode) {
        Favorites.setFeedsMode(mode);
    }

    @Implementation
    protected static void nativeSetBaseDirectory(long pointer, String directory) {
        Favorites.setBaseDirectory(directory);
    }

    @Implementation
    protected static void nativeSetSavedPageDirectory(long pointer, String directory) {
        Favorites.setSavedPageDirectory(directory);
    }

    @Implementation
    protected static void nativeSetFeedsTitle(long pointer, String title) {
        Favorites.setFeedsTitle(title);
    }

    @Implementation
    protected static boolean nativeIsReady(long pointer) {
        // Ready and loaded give the same answer in this stub.
        return Favorites.isLoaded();
    }

    @Implementation
    protected static boolean nativeIsLoaded(long pointer) {
        return Favorites.isLoaded();
    }

    @Implementation
    protected static NativeFolder nativeGetLocalRoot(long pointer) {
        return Favorites.localRoot();
    }

    @Implementation
    protected static NativeFolder nativeGetDevicesRoot(long pointer) {
        return Favorites.devicesRoot();
    }

    @Implementation
    protected static long nativeGetDevicesRootId(long pointer) {
        return Favorites.devicesRootId();
    }

    @Implementation
    protected static NativeFolder nativeGetSavedPages(long pointer) {
        return Favorites.savedPages();
    }

    /** Bookmarks are kept in the bookmark model, not among the favorites. */
    @Implementation
    protected static boolean nativeIsBookmarksFolder(long pointer, long id) {
        return false;
    }

    @Implementation
    protected static void nativeRemove(long pointer, long id) {
        Favorites.remove(id);
    }

    @Implementation
    protected static void nativeFlush(long pointer) {
        Favorites.flush();
    }
}
