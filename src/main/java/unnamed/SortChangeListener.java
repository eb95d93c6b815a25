package unnamed;

final class SortChangeListener implements ItemListener {
    final FavoriteListAdapter adapter;

    SortChangeListener(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemEvent(ThumbnailItem item, int changeKind) {
        // Only order changes re-sort; all other change kinds are ignored.
        if (changeKind == ChangeKind.ORDER_CHANGED) {
            adapter.resort();
        }
    }
}
