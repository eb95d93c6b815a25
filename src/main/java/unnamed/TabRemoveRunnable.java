/*
 * When run, dispatches a SelectedTabRemovedEvent only if tab is non-null and still visible; a null
 * tab makes it a no-op.
 */
package unnamed;

import com.opera.android.TabBar;

public final class TabRemoveRunnable implements Runnable
{

    final TabBar.Container container;
    final Tab tab;

    public TabRemoveRunnable(TabBar.Container container, Tab tab)
    {
        this.container = container;
        this.tab = tab;
    }

    public final void run()
    {
        if (tab != null && tab.isVisible())
            EventBus.dispatchEvent(new SelectedTabRemovedEvent());
    }
}
