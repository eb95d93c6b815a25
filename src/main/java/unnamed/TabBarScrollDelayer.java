/*
 * Scrolls tabBar to a tab index 50 ms after scheduleScroll; a later call overwrites the stored
 * index, so every queued run scrolls to the latest one.
 */
package unnamed;

import com.opera.android.TabBar;

public final class TabBarScrollDelayer implements Runnable
{

	final TabBar tabBar;
	private int pendingIndex;

	private TabBarScrollDelayer(TabBar tabBar)
	{
		this.tabBar = tabBar;
	}

	public TabBarScrollDelayer(TabBar tabBar, byte i)
	{
		this(tabBar);
	}

	public final void run()
	{
		TabBar.scrollToIndex(tabBar, pendingIndex);
	}

	public final void scheduleScroll(int index)
	{
		pendingIndex = index;
		tabBar.postDelayed(this, 50L);
	}
}
