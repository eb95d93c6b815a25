package unnamed;

final class SortChangeListener implements ItemListener {
    final FavoriteListAdapter adapter;

    SortChangeListener(FavoriteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemEvent(ThumbnailItem item, int changeKind) {
        // Only title changes re-sort; all other change kinds are ignored.
        if (changeKind == ChangeKind.STARTED) {
            adapter.resort();
        }
    }
}
