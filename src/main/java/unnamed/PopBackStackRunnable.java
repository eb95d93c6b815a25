package unnamed;

/**
 * Posted from w() when sync is already active; it loops until fm.e() is 0.
 */
final class PopBackStackRunnable implements Runnable
{
    final AccountFragment fragment;

    PopBackStackRunnable(AccountFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        ac fm = fragment.k();
        while (fm.e() > 0)
        {
            fm.d();
        }
    }
}
