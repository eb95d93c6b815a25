/*
 * Carries out a tab-bar action posted by TabBarEventHandler.onTabAction, told apart as FIRST or
 * SECOND through ActionSwitchMap. When expanded, FIRST removes every tab and clears the tab and
 * hidden-tab lists; otherwise a lone pending tab is settled directly, and in the general case
 * FIRST creates a fresh tab while SECOND keeps the selected one, other container views are
 * animated and all other pending tabs are discarded. handler.suppressed is raised around the bar's
 * own tab changes so the handler's callbacks skip them, and each path ends in TabBar.updateState.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;

import com.opera.android.TabBar;

import java.util.Iterator;

final class TabActionRunnable implements Runnable
{

    final TabBarEventHandler handler;
    final IntHolder action;

    TabActionRunnable(TabBarEventHandler handler, IntHolder action)
    {
        this.handler = handler;
        this.action = action;
    }

    public final void run()
    {
        boolean setAsCurrent;
        boolean expanded;
        // Snapshot taken before any change; the updateState calls re-read the flag.
        expanded = TabBar.isExpanded(handler.bar);

        if (expanded && action.value == PanelType.FIRST)
        {
            // Clicked before suppression is raised, so events this click raises still reach the
            // handler.
            handler.bar.onClick(handler.bar.findViewById(2131493447));
            handler.suppressed = true;
            Tab remove;

            // Each tab goes through bar.removeTab while suppressed; both lists are then cleared
            // outright.
            for (Iterator iterator = TabBar.getTabs(handler.bar).iterator(); iterator.hasNext(); handler.bar.removeTab(remove))
                remove = (Tab) iterator.next();

            handler.suppressed = false;
            TabBar.getTabs(handler.bar).clear();
            TabBar.getHiddenTabs(handler.bar).clear();
            handler.bar.findViewById(2131493447).setVisibility(View.GONE);
            TabBar.finishAction(handler.bar);

        }
        else
        {
            // With one pending tab, SECOND only refreshes state, and any other action while
            // collapsed drops that tab; both return before suppression is raised.
            if (TabBar.getPendingTabs(handler.bar).size() == 1)
            {
                if (action.value == PanelType.SECOND)
                {
                    TabBar.updateState(handler.bar, TabBar.isExpanded(handler.bar));
                    return;
                }

                if (!expanded)
                {
                    handler.bar.removeTab((Tab) TabBar.getPendingTabs(handler.bar).get(0));
                    TabBar.updateState(handler.bar, TabBar.isExpanded(handler.bar));
                    return;
                }
            }

            handler.suppressed = true;
            // The label lets an unmapped action leave the try early while finally still clears
            // suppressed.
            actionBlock:
            try
            {
                Tab tab;
                switch (ActionSwitchMap.actionMap[action.value - 1])
                {
                case 1:
                    // A new default-privacy tab with no parent goes to the front of the pending
                    // list, so the cleanup loop below keeps it.
                    tab = TabBar.getTabActions(handler.bar).createTab(PrivacyMode.Default, null);
                    TabBar.getPendingTabs(handler.bar).add(0, tab);
                    break;

                case 2:
                    tab = TabBar.getSelectedTab(handler.bar);
                    break;

                default:
                    break actionBlock;
                }

                TabBar.Container container = TabBar.getContainer(handler.bar);
                // A container not shown is emptied and given only the target tab at index 0.
                if (!container.isShown())
                {
                    container.removeAllViews();
                    if (tab != null)
                    {
                        container.insertTab(tab, 0);
                    }
                }

                container.layoutTabs();
                // Ends true only when tab is non-null and no container view belongs to it; then
                // the tab is animated in at position 0.
                setAsCurrent = tab != null;
                Iterator iterator = container.views.iterator();
                while (iterator.hasNext())
                {
                    View view = (View) iterator.next();
                    if (TabBar.Container.getTabOf(view) == tab)
                    {
                        setAsCurrent = false;
                    }
                    else
                    {
                        // Each other view gets an animation built from its current width, applied
                        // from its start state, and is tracked in animating.
                        AnimationSet animation = container.createAnimation(view, view.getWidth(), null);
                        animation.setFillBefore(true);
                        view.startAnimation(animation);
                        container.animating.add(view);
                    }
                }

                if (setAsCurrent)
                {
                    container.animateTab(tab, 0, container.offset,
                            Math.min(container.maxWidth, container.minWidth));
                }

                if (tab != null)
                {
                    container.bringChildToFront(container.findViewFor(tab));
                }

                // Every pending tab except the chosen one leaves the tab actions, the tab-view map
                // and the pending list; with tab null, all are removed.
                Iterator iterator1 = TabBar.getPendingTabs(handler.bar).listIterator();
                while (iterator1.hasNext())
                {
                    Tab tab1 = (Tab) iterator1.next();
                    if (tab1 != tab)
                    {
                        TabBar.getTabActions(handler.bar).removeTab(tab1);
                        TabBar.getTabViews(handler.bar).remove(tab1);
                        iterator1.remove();
                    }
                }

                TabBar.setCurrentTab(handler.bar, tab);

                if (TabBar.getSelectedTab(handler.bar) != null)
                {
                    TabBar.getContainer(handler.bar)
                            .selectTab(TabBar.getSelectedTab(handler.bar), true);
                }
            }

            finally
            {
                handler.suppressed = false;

            }
        }

        TabBar.updateState(handler.bar, TabBar.isExpanded(handler.bar));
        return;
    }
}
