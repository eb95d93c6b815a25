package unnamed;

import android.text.TextUtils;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedTabData;

import java.util.ArrayList;
import java.util.List;

/**
 * sessionTabs holds every tab in order. syncedTabs holds the syncable subset in the same relative
 * order, and its indexes are the ones passed to native code.
 */
final class SyncTabTracker {
    private final List sessionTabs;
    private final List syncedTabs;
    final SyncManager owner;

    private SyncTabTracker(SyncManager syncManager) {
        this.owner = syncManager;
        this.sessionTabs = new ArrayList();
        this.syncedTabs = new ArrayList();
    }

    SyncTabTracker(SyncManager syncManager, byte b) {
        this(syncManager);
    }

    @Subscribe
    public final void onSyncStatus(SyncStatusEvent syncStatusEvent) {
        if (syncStatusEvent.action == 1) {
            SyncManager.onSyncActivated(this.owner);
        }
    }

    @Subscribe
    public final void onPageLoad(PageLoadEvent pageLoadEvent) {
        if (!pageLoadEvent.loading) {
            SyncManager.requestSyncIfStale(this.owner, false);
        }
    }

    @Subscribe
    public final void onTransition(TransitionParams transitionParams) {
        if (SyncManager.syncedFragmentNames.contains(transitionParams.backStackName)) {
            SyncManager.requestSyncIfStale(this.owner, true);
        }
    }

    @Subscribe
    public final void onTabOpened(TabOrderEvent tabOpenEvent) {
        // The new tab goes right after previousTab. If previousTab is not tracked, indexOf returns
        // -1 and the tab goes to index 0.
        int n = tabOpenEvent.previousTab != null ? this.sessionTabs
                .indexOf(tabOpenEvent.previousTab) + 1 : 0;
        this.sessionTabs.add(n, tabOpenEvent.tab);
        if (SyncTabTracker.isSyncable(tabOpenEvent.tab)) {
            this.addTab(tabOpenEvent.tab);
        }
    }

    @Subscribe
    public final void onTabRemoved(TabSelectEvent tabSelectEvent) {
        // Removed from both lists. Native code is told only if the tab was synced.
        this.sessionTabs.remove(tabSelectEvent.tab);
        int n = this.syncedTabs.indexOf(tabSelectEvent.tab);
        if (n != -1) {
            this.removeTab(n);
        }
    }

    @Subscribe
    public final void onTabRefreshed(ItemRefreshedEvent itemRefreshedEvent) {
        int n = this.syncedTabs.indexOf(itemRefreshedEvent.tab);
        if (n != -1) {
            // Native code receives the synced index, not the session index.
            NativeSyncManager.setActiveTab(n);
        }
    }

    @Subscribe
    public final void onTabMoved(TabMoveEvent tabMoveEvent) {
        this.updateTab(tabMoveEvent.tab);
    }

    @Subscribe
    public final void onTabTitleChanged(TabTitleEvent tabTitleEvent) {
        this.updateTab(tabTitleEvent.tab);
    }

    @Subscribe
    public final void onTabUrlChanged(TabUrlEvent tabUrlEvent) {
        this.updateTab(tabUrlEvent.tab);
    }

    @Subscribe
    public final void onRestoreFinished(ActivityLaunchInfo activityLaunchInfo) {
        // Ends the session restore that SyncRunnable2 starts.
        NativeSyncManager.finishSessionRestore();
    }

    /**
     * A tab is syncable when it is open, not private, and has a non-empty, non-internal URL.
     */
    private static boolean isSyncable(Tab tab) {
        boolean bl = false;
        if (!tab.isClosed() && tab.getPrivacy() != PrivacyMode.Private) {
            String string = tab.getUrl();
            if (!TextUtils.isEmpty(string)
                    && !UrlUtils.isInternalUrl(string)) {
                bl = true;
            }
        }
        return bl;
    }

    private static SyncedTabData toSyncedTabData(Tab tab) {
        return new SyncedTabData(tab.getId(), tab.getTitle(), tab.getDisplayUrl(),
                tab.getUrl(), tab.getOriginalUrl());
    }

    // Inserts the tab right after the closest preceding tab that is already synced.
    private void addTab(Tab tab) {
        int n;
        int n2;
        // Example: sessionTabs [A,B,C] and syncedTabs [A]. Adding C skips B, finds A at 0 and
        // inserts at 1. With no synced predecessor the index becomes 0.
        for (n2 = this.sessionTabs.indexOf(tab); n2 > 0; n2 = n) {
            n = n2 - 1;
            Tab tab2 = (Tab) this.sessionTabs.get(n);
            int n3 = this.syncedTabs.indexOf(tab2);
            if (n3 == -1) continue;
            n2 = n3 + 1;
            break;
        }
        this.syncedTabs.add(n2, tab);
        NativeSyncManager.insertTab(n2, SyncTabTracker.toSyncedTabData(tab));
    }

    /**
     * A tab that stops being syncable is removed, and one that becomes syncable is added.
     */
    private void updateTab(Tab tab) {
        int n = this.syncedTabs.indexOf(tab);
        if (n != -1) {
            if (!SyncTabTracker.isSyncable(tab)) {
                this.removeTab(n);
            } else {
                NativeSyncManager.updateTab(n,
                        SyncTabTracker.toSyncedTabData(tab));
            }
        } else if (SyncTabTracker.isSyncable(tab)) {
            this.addTab(tab);
        }
    }

    /**
     * Removing at the same index keeps the Java list and the native list aligned.
     */
    private void removeTab(int n) {
        this.syncedTabs.remove(n);
        NativeSyncManager.removeTab(n);
    }
}
