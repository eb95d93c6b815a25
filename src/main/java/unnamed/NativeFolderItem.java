/*
 * Adapts a NativeFolder to the FavoriteFolder API by forwarding each getter and setTitle straight
 * to it. The only conversion is in getCreationDate, which wraps the raw creation time in a Date.
 * Every override except createPreviewAdapter is final, so subclasses can change the preview
 * adapter but not the forwarded values.
 */
package unnamed;

import com.opera.android.favorites.NativeFolder;

import java.util.Date;

/**
 * Folder backed by a NativeFolder. Every accessor reads the native folder on each call.
 */
public class NativeFolderItem extends FavoriteFolder {
    /**
     * Protected, so subclasses can reach the native folder directly.
     */
    protected final NativeFolder folder;

    public NativeFolderItem(NativeFolder folder) {
        this.folder = folder;
    }

    @Override
    protected ItemAdapter createPreviewAdapter() {
        // A fresh ThumbnailItemFactory is made on each call and serves as the preview's
        // ItemAdapter.
        return new ThumbnailItemFactory();
    }

    @Override
    public final void setTitle(String title) {
        // Renames the native folder itself, because no title is held on the Java side.
        this.folder.setTitle(title);
    }

    @Override
    public final long getId() {
        return this.folder.getId();
    }

    /**
     * Package-private route to the wrapped folder for code in this package.
     */
    final NativeFolder getFolder() {
        return this.folder;
    }

    @Override
    public final String getThumbnailUrl() {
        return this.folder.getThumbnailUrl();
    }

    @Override
    public final String getUrl() {
        return this.folder.getUrl();
    }

    @Override
    public final boolean isLocked() {
        return this.folder.isLocked();
    }

    @Override
    public final boolean isFolder() {
        return this.folder.isFolder();
    }

    @Override
    public final boolean isSpeedDial() {
        return this.folder.isSpeedDial();
    }

    @Override
    public final String getTitle() {
        return this.folder.getTitle();
    }

    @Override
    public final boolean isEditable() {
        return this.folder.isEditable();
    }

    @Override
    public final Date getCreationDate() {
        // A new Date is built on each call from getCreationTime(), read as milliseconds since the
        // epoch.
        return new Date(this.folder.getCreationTime());
    }
}
