/*
 * Forwards every folder change event (child added, child removed, children changed) to the owning
 * merged adapter as a full notifyDataSetChanged, so the grid redraws whenever an expanded folder's
 * contents change.
 */
package unnamed;

final class ContentChangeListener implements FolderListener {
    final MergedFavoriteAdapter owner;

    private ContentChangeListener(MergedFavoriteAdapter mergedfavoriteadapter) {
        owner = mergedfavoriteadapter;
    }

    /**
     * The byte argument is ignored and only selects this constructor, which delegates to the
     * private one.
     */
    ContentChangeListener(MergedFavoriteAdapter mergedfavoriteadapter, byte ignored) {
        this(mergedfavoriteadapter);
    }

    @Override
    public final void onChildAdded(ThumbnailItem thumbnailitem) {
        owner.notifyDataSetChanged();
    }

    @Override
    public final void onChildRemoved(ThumbnailItem thumbnailitem) {
        owner.notifyDataSetChanged();
    }

    @Override
    public final void onChildrenChanged() {
        owner.notifyDataSetChanged();
    }
}
