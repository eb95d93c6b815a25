/*
 * When run, scrolls the bar's container to the selected tab's view, reading the selection at run
 * time and doing nothing if none is selected.
 */
package unnamed;

import com.opera.android.TabBar;

public final class TabScrollRunnable implements Runnable
{

    final TabBar bar;

    public TabScrollRunnable(TabBar bar)
    {
        this.bar = bar;
    }

    public final void run()
    {
        if (TabBar.getSelectedTab(bar) != null)
        {
            TabBar.Container container = TabBar.getContainer(bar);
            container.scrollToView(container.findViewFor(TabBar.getSelectedTab(bar)));
        }
    }
}
