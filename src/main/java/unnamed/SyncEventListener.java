/*
 * Event bus subscriber that re-checks the sync button's visibility on sync status and bookmark
 * change events.
 */
package unnamed;

final class SyncEventListener {
	final ButtonRowHolder holder;

	SyncEventListener(ButtonRowHolder holder) {
		this.holder = holder;
	}

	@Subscribe
	public void onBookmarksUpdated(SyncStatusEvent event) {
		holder.updateVisibility();
	}

	@Subscribe
	public void onBookmarksChanged(BookmarkChangeEvent event) {
		holder.updateVisibility();
	}
}
