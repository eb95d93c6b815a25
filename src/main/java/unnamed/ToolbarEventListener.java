package unnamed;

import com.opera.android.tabui.TabGalleryToolbar;

/**
 * Bus subscriber. Sync-status events refresh the toolbar's sync button, and tab count changes
 * update its new-tab icon.
 */
public final class ToolbarEventListener {
    final TabGalleryToolbar toolbar;

    private ToolbarEventListener(TabGalleryToolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    /**
     * The byte argument is ignored. It only selects this public constructor.
     */
    public ToolbarEventListener(TabGalleryToolbar tabGalleryToolbar, byte ignored) {
        this(tabGalleryToolbar);
    }

    @Subscribe
    public final void onTabEvent(SyncStatusEvent syncStatusEvent) {
        TabGalleryToolbar.refreshGalleryButton(toolbar);
    }

    @Subscribe
    public final void onModeEvent(TabCountChangedEvent modeEvent) {
        TabGalleryToolbar.updateNewTabIcon(toolbar);
    }
}
