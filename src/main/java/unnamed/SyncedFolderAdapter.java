/*
 * A preview adapter for synced folder contents. Every child uses one view type and one inflated
 * icon layout. Binding sets the icon from the child's URL, with the pinned flag fixed when the
 * adapter is built.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.SyncedIconView;

final class SyncedFolderAdapter extends ThumbnailItemFactory {
    /**
     * Taken from SyncedFolder.firstBind at creation; later changes to that flag do not reach this
     * adapter.
     */
    private final boolean pinned;

    SyncedFolderAdapter(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public final int getItemViewType(ThumbnailItem item) {
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    protected final View createView(Context context, ViewGroup parent, ViewType viewType) {
        return LayoutInflater.from(context).inflate(2130903261, parent, false);
    }

    @Override
    protected final void bindItem(Context context, View view, ThumbnailItem item) {
        ((SyncedIconView) view).setIcon(item.getUrl(), pinned);
    }
}
