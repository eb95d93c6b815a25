package unnamed;

final class RefreshRunnable5 implements Runnable
{
    final BookmarkSyncObserver observer;

    RefreshRunnable5(BookmarkSyncObserver sync)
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
