/*
 * On each page change, unless the fragment is detached, calls isSyncing, which asks the activity
 * to dismiss its popup view.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class PagerListener extends ViewPager.SimpleOnPageChangeListener
{
    final SyncedPagerFragment fragment;

    PagerListener(SyncedPagerFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position)
    {
        if (!fragment.isDetached())
        {
            fragment.isSyncing();
        }
    }
}
