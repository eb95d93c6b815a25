/*
 * Receives bus events for the tab bar and applies them to bar. The add, order, remove, icon and
 * subtitle handlers do nothing while suppressed is true, which TabActionRunnable sets during its
 * own tab changes; refresh, count and clear events always go through. onTabAction only posts a
 * TabActionRunnable, so the action runs later on the UI thread.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.opera.android.TabBar;

public final class TabBarEventHandler
{

    final TabBar bar;
    boolean suppressed;

    private TabBarEventHandler(TabBar bar)
    {
        this.bar = bar;
    }

    public TabBarEventHandler(TabBar bar, byte marker)
    {
        this(bar);
    }

    @Subscribe
    public final void onTabAction(IntHolder intHolder)
    {
        bar.post(new TabActionRunnable(this, intHolder));
    }

    @Subscribe
    public final void onTabAdded(ItemRefreshedEvent tabAddedEvent)
    {
        if (!suppressed)
        {
            boolean privateTab = TabBar.isPrivateTab(tabAddedEvent.tab);
            TabBarScrollDelayer delayer = bar.scrollDelayer;
            // Cancels any scroll TabBarScrollDelayer still has queued.
            delayer.tabBar.removeCallbacks(delayer);
            // Hidden (8) when the tab list is empty, shown (0) otherwise.
            TabBar.getEmptyView(bar).setVisibility(TabBar.getTabs(bar).isEmpty() ? 8 : 0);

            // A tab whose private flag differs from the expanded state switches the bar's mode and
            // is added to the container directly.
            if (privateTab != TabBar.isExpanded(bar))
            {
                bar.setExpanded(privateTab);
                TabBar.getContainer(bar).addTab(tabAddedEvent.tab);
            }

            TabBar.bindTab(bar, tabAddedEvent.tab);
        }
    }

    @Subscribe
    public final void onTabSelected(TabOrderEvent tabAddedEvent)
    {
        if (!suppressed)
            TabBar.addTabAfter(bar, tabAddedEvent.tab, tabAddedEvent.previousTab);
    }

    @Subscribe
    public final void onTabBarRefresh(ActivityLaunchInfo sessionSavedEvent)
    {
        TabBar.refreshBar(bar);
    }

    @Subscribe
    public final void onTabCountChanged(TabCountChangedEvent tabsChangedEvent)
    {
        // Selected only while the count is below 99.
        TabBar.getAddButton(bar).setSelected(tabsChangedEvent.count < 99);
        TabBar.refreshCount(bar);
    }

    @Subscribe
    public final void onTabTitleChanged(TabSelectEvent tabRemovedEvent)
    {
        if (!suppressed)
            bar.removeTab(tabRemovedEvent.tab);
    }

    @Subscribe
    public final void onTabIconChanged(TabTitleEvent tabIconChangedEvent)
    {
        if (!suppressed)
            TabBar.getContainer(bar).updateIcon(tabIconChangedEvent.tab);
    }

    @Subscribe
    public final void onTabTitleUpdated(TabUrlEvent tabTitleUpdatedEvent)
    {
        if (!suppressed)
        {
            TabBar.Container container = TabBar.getContainer(bar);
            Tab tab = tabTitleUpdatedEvent.tab;
            String text = tabTitleUpdatedEvent.url;

            // Only tabs of the mode now shown get a subtitle, and only if it is still empty, so
            // this handler never overwrites text.
            if (TabBar.isPrivateTab(tab) == TabBar.isExpanded(container.bar))
            {
                TextView subtitleView = (TextView) container.findViewFor(tab).findViewById(2131493449);

                if (TextUtils.isEmpty(subtitleView.getText()))
                {
                    int color = container.getTabColor(tab == TabBar.getSelectedTab(container.bar));
                    subtitleView.setText(text);
                    subtitleView.setTextColor(color);
                }
            }
        }
    }

    @Subscribe
    public final void onTabsCleared(SyncStatusEvent sessionClearedEvent)
    {
        TabBar.clearTabs(bar);
    }
}
