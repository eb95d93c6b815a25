// Stand-in for the missing native library: the natives of
// com.opera.android.favorites.NativeSavedPage, a saved page of the favorites store (see Favorites).
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.favorites.NativeSavedPage. */
@Implements(className = "com.opera.android.favorites.NativeSavedPage", isInAndroidSdk = false)
public class ShadowNativeSavedPage extends ShadowNativeFavorite {

    @Implementation
    protected String getFilePath() {
        return Favorites.filePath(id);
    }

    @Implementation
    protected void setFilePath(String path) {
        Favorites.setFilePath(id, path);
    }
}
