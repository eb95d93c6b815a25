/*
 * Cancels an animation the moment it starts if view is not visible, so an invisible or gone tab
 * view does not play it; the end and repeat callbacks are empty.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabBar;

public final class TabHideAnimationListener implements Animation.AnimationListener
{

    final TabBar bar;
    final View view;

    public TabHideAnimationListener(TabBar bar, View view)
    {
        this.bar = bar;
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        if (view.getVisibility() != View.VISIBLE)
            animation.cancel();
    }
}
