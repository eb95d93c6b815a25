/*
 * Mirrors the browser's tabs into the native synced-session list and also triggers stale-sync
 * checks from page loads and transitions. sessionTabs holds every open tab in order, and
 * syncedTabs holds the syncable subset in the same relative order. The indices of syncedTabs are
 * the ones passed to NativeSyncManager, so each change to syncedTabs is paired with the native
 * call at the same index. Tab events add, update or remove entries, and isSyncable decides
 * membership each time.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedTabData;

import java.util.ArrayList;
import java.util.List;

final class SyncTabTracker {
    private final List sessionTabs;
    private final List syncedTabs;
    final SyncManager owner;

    private SyncTabTracker(SyncManager syncManager) {
        this.owner = syncManager;
        this.sessionTabs = new ArrayList();
        this.syncedTabs = new ArrayList();
    }

    SyncTabTracker(SyncManager syncManager, byte unused) {
        this(syncManager);
    }

    @Subscribe
    public final void onSyncStatus(SyncStatusEvent syncStatusEvent) {
        // Only action 1 counts as activation, and it resets the staleness timer.
        if (syncStatusEvent.action == 1) {
            SyncManager.onSyncActivated(this.owner);
        }
    }

    @Subscribe
    public final void onPageLoad(PageLoadEvent pageLoadEvent) {
        // The check runs only when loading stops, against the one-hour interval.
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
        // A previous tab that is not in the list gives indexOf -1, so the new tab goes to the
        // front.
        int insertIndex = tabOpenEvent.previousTab != null ? this.sessionTabs
                .indexOf(tabOpenEvent.previousTab) + 1 : 0;
        this.sessionTabs.add(insertIndex, tabOpenEvent.tab);
        // sessionTabs must already hold the tab before addTab runs, because addTab looks up its
        // position there.
        if (SyncTabTracker.isSyncable(tabOpenEvent.tab)) {
            this.addTab(tabOpenEvent.tab);
        }
    }

    @Subscribe
    public final void onTabRemoved(TabSelectEvent tabSelectEvent) {
        this.sessionTabs.remove(tabSelectEvent.tab);
        int syncedIndex = this.syncedTabs.indexOf(tabSelectEvent.tab);
        if (syncedIndex != -1) {
            this.removeTab(syncedIndex);
        }
    }

    @Subscribe
    public final void onTabRefreshed(ItemRefreshedEvent itemRefreshedEvent) {
        int syncedIndex = this.syncedTabs.indexOf(itemRefreshedEvent.tab);
        if (syncedIndex != -1) {
            // The native active tab is set by synced index; a tab that is not synced leaves it
            // unchanged.
            NativeSyncManager.setActiveTab(syncedIndex);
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
        // Ends the session restore that SyncTabUpdateRunnable starts.
        NativeSyncManager.finishSessionRestore();
    }

    private static boolean isSyncable(Tab tab) {
        boolean syncable = false;
        // Closed tabs, private tabs, empty URLs and internal URLs are never synced.
        if (!tab.isClosed() && tab.getPrivacy() != PrivacyMode.Private) {
            String url = tab.getUrl();
            if (!TextUtils.isEmpty(url)
                    && !UrlUtils.isInternalUrl(url)) {
                syncable = true;
            }
        }
        return syncable;
    }

    private static SyncedTabData toSyncedTabData(Tab tab) {
        return new SyncedTabData(tab.getId(), tab.getTitle(), tab.getDisplayUrl(),
                tab.getUrl(), tab.getOriginalUrl());
    }

    // Inserts the tab right after the closest preceding tab that is already synced.
    private void addTab(Tab tab) {
        int prevIndex;
        int insertIndex;
        // Example: sessionTabs is [A, B, C] with only A synced. Adding C starts at index 2, finds
        // B unsynced, then finds A at synced index 0, so C is inserted at 1. With no synced
        // predecessor, the loop ends at 0.
        for (insertIndex = this.sessionTabs.indexOf(tab); insertIndex > 0; insertIndex = prevIndex) {
            prevIndex = insertIndex - 1;
            Tab previousTab = (Tab) this.sessionTabs.get(prevIndex);
            int syncedIndex = this.syncedTabs.indexOf(previousTab);
            if (syncedIndex == -1) continue;
            insertIndex = syncedIndex + 1;
            break;
        }
        this.syncedTabs.add(insertIndex, tab);
        NativeSyncManager.insertTab(insertIndex, SyncTabTracker.toSyncedTabData(tab));
    }

    private void updateTab(Tab tab) {
        int syncedIndex = this.syncedTabs.indexOf(tab);
        if (syncedIndex != -1) {
            // A synced tab that stops being syncable is removed, and a tab that becomes syncable
            // is added at its ordered position.
            if (!SyncTabTracker.isSyncable(tab)) {
                this.removeTab(syncedIndex);
            } else {
                NativeSyncManager.updateTab(syncedIndex,
                        SyncTabTracker.toSyncedTabData(tab));
            }
        } else if (SyncTabTracker.isSyncable(tab)) {
            this.addTab(tab);
        }
    }

    private void removeTab(int syncedIndex) {
        this.syncedTabs.remove(syncedIndex);
        NativeSyncManager.removeTab(syncedIndex);
    }
}
