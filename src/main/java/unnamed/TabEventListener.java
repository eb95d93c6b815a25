/*
 * Bus subscriber for TabThumbnailManager: marks unpinned tabs pending and schedules one delayed
 * refresh, and keeps both thumbnail caches in step with thumbnail and tab events.
 */
package unnamed;

final class TabEventListener {

    final TabThumbnailManager owner;

    private TabEventListener(TabThumbnailManager owner) {
        this.owner = owner;
    }

    TabEventListener(TabThumbnailManager owner, byte b) {
        this(owner);
    }

    @Subscribe
    public final void onTabLoadStarted(TabPinEvent event) {
        if (!event.pinned) {
            this.owner.pendingTabs.add(event.tab);
            if (this.owner.enabled && this.owner.pendingRefresh == null) {
                this.owner.pendingRefresh = new RefreshRunnable(this.owner);
                // Only one refresh is scheduled at a time, 10000 ms ahead; if the handler refuses
                // the post, the field is reset so a later event can try again.
                if (!this.owner.handler.postDelayed(this.owner.pendingRefresh, 10000)) {
                    this.owner.pendingRefresh = null;
                }
            }
        }
    }

    @Subscribe
    public final void onTabThumbnailChanged(ThumbnailChangedEvent event) {
        this.owner.bitmapCache.put(event.tab, event.thumbnail);
        // The small cache is filled only when the tab has a placeholder bitmap.
        if (event.tab.getPlaceholderBitmap() != null) {
            this.owner.smallCache.put(event.tab, event.tab.getPlaceholderBitmap());
        }
    }

    @Subscribe
    public final void onTabClosed(TabSelectEvent event) {
        this.owner.bitmapCache.remove(event.tab);
        this.owner.smallCache.remove(event.tab);
    }
}
