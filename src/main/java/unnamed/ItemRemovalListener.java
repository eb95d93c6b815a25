/*
 * Keeps a FavoriteListAdapter's items in step with its folder. When a child is removed, it
 * detaches the adapter's sort listener from that child, so the child can no longer trigger a
 * re-sort, and then drops it from items. Additions and bulk changes are ignored.
 */
package unnamed;

final class ItemRemovalListener implements FolderListener {
    final FavoriteListAdapter adapter;
    final SavedPagesFragment owner;

    ItemRemovalListener(FavoriteListAdapter adapter, SavedPagesFragment owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override
    public final void onChildAdded(ThumbnailItem child) {
    }

    @Override
    public final void onChildRemoved(ThumbnailItem child) {
        child.removeListener(adapter.sortListener);
        adapter.items.remove(child);
    }

    @Override
    public final void onChildrenChanged() {
    }
}
