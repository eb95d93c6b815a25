package unnamed;

final class SyncedPagerUpdateRunnable implements Runnable
{
    final BookmarkSyncObserver observer;

    SyncedPagerUpdateRunnable(BookmarkSyncObserver sync)
    {
        observer = sync;
    }

    @Override
    public final void run()
    {
        // Skipped when owner.isDetached() returns true by the time this runs.
        if (!observer.owner.isDetached())
        {
            observer.owner.updateContent();
        }
    }
}
