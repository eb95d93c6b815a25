/*
 * Requests layout of a FolderPreviewLayout when its folder changes. An item event always relays it
 * out. A removal does so only outside compact mode, which FavoriteDragCallback turns on during a
 * drag. A move forces layout up the parent chain, and an addition does nothing.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FolderPreviewLayout;

public final class FolderPreviewChangeListener implements FolderChangeListener {
    final FolderPreviewLayout layout;

    private FolderPreviewChangeListener(FolderPreviewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onItemEvent(ThumbnailItem itemImpl, int kind) {
        this.layout.requestLayout();
    }

    @Override
    public final void onChildRemoved(ThumbnailItem item) {
        // During a drag, compact mode is on and removals do not relayout the preview.
        if (!FolderPreviewLayout.isCompactMode()) {
            this.layout.requestLayout();
        }
    }

    @Override
    public final void onChildrenMoved() {
        View view = this.layout;
        // Each view from the layout up to the first ancestor with id 2131493412 or 2131493432 is
        // marked for layout.
        while (true) {
            view.forceLayout();
            view = (View) view.getParent();
            if (view.getId() == 2131493412 || view.getId() == 2131493432) {
                break;
            }
        }
        // A fresh layout pass is only requested when the walk stopped at 2131493432; at the other
        // id the views are only marked.
        if (view.getId() == 2131493432) {
            view.requestLayout();
        }
    }

    @Override
    public final void onChildAdded(FavoriteFolder folder) {

    }

    public FolderPreviewChangeListener(FolderPreviewLayout layout, byte e) {
        this(layout);
    }
}
