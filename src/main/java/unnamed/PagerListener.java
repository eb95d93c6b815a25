package unnamed;

final class PagerListener extends ia
{
    final SyncedPagerFragment fragment;

    PagerListener(SyncedPagerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void x_()
    {
        if (!fragment.m())
        {
            // Called only for its effect on the activity; the result is ignored.
            fragment.isSyncing();
        }
    }
}
