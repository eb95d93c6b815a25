/*
 * Updates a bottom navigation bar from bus events. Tab moves and page loads refresh its state only
 * for the visible tab, and item refreshes always do. Sync events reapply the sync state for the
 * active tab, and visibility events animate the bar. A busy event hides the bar at once, but
 * showing it again waits for a posted BottomNavigationDeferredShow.
 */
package unnamed;

import android.view.View;

import com.opera.android.bar.BottomNavigationBar;

public final class BottomNavigationEventSubscriber {

    final BottomNavigationBar bar;

    private BottomNavigationEventSubscriber(BottomNavigationBar bar) {
        super();
        this.bar = bar;
    }

    public BottomNavigationEventSubscriber(BottomNavigationBar bar, byte unused) {
        this(bar);
    }

    @Subscribe
    public void onTabMove(TabMoveEvent event) {
        if (event.tab.isVisible()) {
            BottomNavigationBar.updateState(bar);
        }
    }

    @Subscribe
    public void onItemRefreshed(ItemRefreshedEvent event) {
        BottomNavigationBar.updateState(bar);
    }

    @Subscribe
    public void onPageLoad(PageLoadEvent event) {
        if (event.tab.isVisible()) {
            BottomNavigationBar.updateState(bar);
        }
    }

    @Subscribe
    public void onVisibilityEvent(ToolbarVisibilityEvent event) {
        BottomNavigationBar.animateVisibility(bar, !event.animated);
    }

    @Subscribe
    public void onSyncStatus(SyncStatusEvent event) {
        // The controller can be null; sync state is then skipped.
        if (BottomNavigationBar.getController(bar) != null) {
            BottomNavigationBar.applySyncState(bar, BottomNavigationBar.getController(bar).getActiveTab());
        }
    }

    @Subscribe
    public void onBusyChanged(BoolHolder event) {
        // Busy is only honoured in resize soft-input mode; in any other mode the bar is always
        // marked not busy.
        if (SoftInputHelper.getMode() == SoftInputMode.MODE_RESIZE) {
            BottomNavigationBar.setBusy(bar, event.value);
        } else {
            BottomNavigationBar.setBusy(bar, false);
        }
        bar.applyOffset(bar.shouldShow());
        if (BottomNavigationBar.isBusy(bar)) {
            bar.setVisibility(View.GONE);
        } else {
            bar.post(new BottomNavigationDeferredShow(this));
        }
    }
}
