/*
 * Ties a bound row view to the item it shows, and rebinds the view when the item reports a change,
 * start, add or remove event. The view is held through a weak reference. Once the view has been
 * collected, the listener unregisters itself on the next event.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ViewHolderListener implements ItemListener {
    final SyncedFavoriteRowAdapter adapter;
    public final ThumbnailItem favorite;
    public final WeakReference viewRef;

    public ViewHolderListener(SyncedFavoriteRowAdapter adapter, ThumbnailItem favorite,
                              View view) {
        this.adapter = adapter;
        this.favorite = favorite;
        this.viewRef = new WeakReference(view);
    }

    @Override
    public final void onItemEvent(ThumbnailItem thumbnailitem, int changeKind) {
        final View view = (View) viewRef.get();
        // Self-removal keeps a collected row from leaving a dead listener on the item.
        if (view == null) {
            thumbnailitem.removeListener(this);
            return;
        }
        if (changeKind == ChangeKind.CHANGED
                || changeKind == ChangeKind.STARTED
                || changeKind == ChangeKind.ADDED
                || changeKind == ChangeKind.REMOVED) {
            thumbnailitem.bindView(view.getContext(), view);
        }
    }
}
