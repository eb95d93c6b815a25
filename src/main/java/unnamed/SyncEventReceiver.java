/*
 * Handles sync status events for a pager fragment. When sync is available while the fragment is
 * resumed and hidden, it shows the fragment and unregisters; on every event it refreshes the
 * fragment's synced flag.
 */
package unnamed;

final class SyncEventReceiver
{
    final SyncedPagerFragment fragment;

    private SyncEventReceiver(SyncedPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    SyncEventReceiver(SyncedPagerFragment fragment, byte b){
        this( fragment);
    }
    
    @Subscribe
    public final void onSyncEvent(SyncStatusEvent event)
    {
        if (SyncManager.isSyncAvailable() && fragment.isResumed() && fragment.isHidden())
        {
            fragment.unregisterSync();
        }
        fragment.synced = !SyncManager.isSyncAvailable();
    }
}
