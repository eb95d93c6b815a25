// Stand-in for the missing native library: the natives of
// com.opera.android.favorites.NativeFavorite, one entry of the favorites store (see Favorites).
// The entry's id is kept on its shadow. Thumbnails and partner ids would come from servers, so
// there are none.
package standin;

import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of com.opera.android.favorites.NativeFavorite. */
@Implements(className = "com.opera.android.favorites.NativeFavorite", isInAndroidSdk = false)
public class ShadowNativeFavorite {
    /** The id of the entry this object stands for. */
    long id;

    @Implementation
    protected long getId() {
        return id;
    }

    @Implementation
    protected long getParentId() {
        return Favorites.parentId(id);
    }

    @Implementation
    protected boolean isFolder() {
        return Favorites.isFolder(id);
    }

    @Implementation
    protected boolean isSavedPage() {
        return Favorites.isSavedPage(id);
    }

    @Implementation
    protected String getTitle() {
        return Favorites.title(id);
    }

    @Implementation
    protected void setTitle(String title) {
        Favorites.setTitle(id, title);
    }

    @Implementation
    protected String getUrl() {
        return Favorites.url(id);
    }

    @Implementation
    protected void setUrl(GURL url) {
        Favorites.setUrl(id, url != null ? url.toString() : null);
    }

    @Implementation
    protected String getDisplayUrl() {
        return Favorites.url(id);
    }

    @Implementation
    protected String getGuid() {
        return Favorites.guid(id);
    }

    @Implementation
    protected String getTypeName() {
        return Favorites.typeName(id);
    }

    @Implementation
    protected boolean isSpeedDial() {
        return Favorites.isSpeedDial(id);
    }

    /**
     * Whether the entry was pushed to the device rather than added by the user (UsageStatsReporter
     * counts these apart); pushed entries come from a server, so no entry here is one.
     */
    @Implementation
    protected boolean isDraggable() {
        return false;
    }
}
