/*
 * Tap and long-press handler for the folder editor's grid. It is installed in
 * FolderEditFragment.onResume and cleared in onPause.
 */
package unnamed;

import android.view.View;

final class FolderEditDropListener implements ItemActionListener {
    final FolderEditFragment fragment;

    FolderEditDropListener(FolderEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(View view, ThumbnailItem item) {
        // The fragment's dragHelper exists only between onResume and onPause; it is used here
        // without a check.
        this.fragment.dragHelper.startDrag(view, item);
        return true;
    }

    @Override
    public final void onItemClick(ThumbnailItem itemImpl) {
        itemImpl.scheduleNotify();
    }
}
