/*
 * When a tab view's removal animation ends, drops the view from the container's view list, cancels
 * the first animation in the set, clears the view's animation, renumbers the remaining views and
 * scrolls the container to that view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.opera.android.TabBar;

public final class TabRemoveAnimationListener implements AnimationFinishedListener
{

    final TabBar.Container container;
    final View view;
    final Tab tab;

    public TabRemoveAnimationListener(TabBar.Container container, View view, Tab tab)
    {
        this.container = container;
        this.view = view;
        this.tab = tab;
    }

    public final void onAnimationFinished(Animation animation)
    {
        TabBar.Container.getViews(container).remove(view);
        ((AnimationSet) animation).getAnimations().get(0).cancel();
        view.clearAnimation();
        TabBar.Container.updateIndexes(container);
        container.scrollToView(view);

        // The event goes out only if the removed tab is still visible.
        if (tab.isVisible())
            EventBus.dispatchEvent(new SelectedTabRemovedEvent());
    }
}
