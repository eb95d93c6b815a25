package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * Posted from onResume() when sync is already active; it loops until fm.getBackStackEntryCount()
 * is 0.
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
        FragmentManager fm = fragment.getFragmentManager();
        while (fm.getBackStackEntryCount() > 0)
        {
            fm.popBackStackImmediate();
        }
    }
}
