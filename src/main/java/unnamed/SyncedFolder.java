/*
 * A folder item for synced favorites. An empty title is shown as a default string resource, and
 * adding or removing a child fires an event on the folder itself. Updating the preview does
 * nothing. Previews use a SyncedFolderAdapter built with the current firstBind flag, which
 * SyncedFavoriteRowAdapter clears before binding.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opera.android.favorites.FolderPreviewLayout;
import com.opera.android.favorites.NativeFolder;

public final class SyncedFolder extends NativeFolderItem {
    /**
     * True until SyncedFavoriteRowAdapter first binds this folder.
     */
    boolean firstBind = true;

    public SyncedFolder(NativeFolder nativefolder) {
        super(nativefolder);
    }

    @Override
    protected final ItemAdapter createPreviewAdapter() {
        return new SyncedFolderAdapter(firstBind);
    }

    @Override
    protected final void bindTitle(Context context, String title, View view, TextView titleView) {
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(2131558850);
        }
        super.bindTitle(context, title, view, titleView);
    }

    @Override
    public final void addChild(ThumbnailItem thumbnailitem) {
        super.addChild(thumbnailitem);
        // Dispatching on this folder lets its listeners, such as a bound row's ViewHolderListener,
        // rebind after the child list changes.
        dispatchEvent(this, ChangeKind.ADDED);
    }

    @Override
    public final void removeChild(ThumbnailItem thumbnailitem) {
        super.removeChild(thumbnailitem);
        dispatchEvent(this, ChangeKind.REMOVED);
    }

    @Override
    public final boolean hasMenu() {
        return true;
    }

    /**
     * Left empty, so this folder draws no preview update.
     */
    @Override
    protected final void updatePreview(View view, FolderPreviewLayout folderpreviewlayout, String name) {
    }
}
