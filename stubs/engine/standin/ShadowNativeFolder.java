// Stand-in for the missing native library: the natives of com.opera.android.favorites.NativeFolder,
// a folder of the favorites store (see Favorites). Adding or inserting an entry moves it here.
package standin;

import com.opera.android.favorites.NativeFavorite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.favorites.NativeFolder. */
@Implements(className = "com.opera.android.favorites.NativeFolder", isInAndroidSdk = false)
public class ShadowNativeFolder extends ShadowNativeFavorite {

    @Implementation
    protected int getChildCount() {
        return Favorites.childCount(id);
    }

    @Implementation
    protected NativeFavorite getChild(int index) {
        return Favorites.child(id, index);
    }

    @Implementation
    protected int indexOf(long childId) {
        return Favorites.indexOf(id, childId);
    }

    @Implementation
    protected void add(NativeFavorite favorite) {
        Favorites.move(id, -1, favorite.getId());
    }

    @Implementation
    protected void insert(int index, NativeFavorite favorite) {
        Favorites.move(id, index, favorite.getId());
    }

    /** Local folders can be edited; the roots and other devices' folders can't. */
    @Implementation
    protected boolean isEditable() {
        return Favorites.isLocal(id) && !Favorites.isRoot(id);
    }

    @Implementation
    protected long getCreationTime() {
        return Favorites.creationTime(id);
    }

    @Implementation
    protected String getFolderType() {
        return Favorites.typeName(id);
    }
}
