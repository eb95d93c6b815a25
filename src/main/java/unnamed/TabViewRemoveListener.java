/*
 * Once a tab view's animation finishes, hides the view as INVISIBLE at once and posts a
 * TabViewRemoveTask, which later detaches it from the container and runs the optional callback.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabBar;

public final class TabViewRemoveListener implements AnimationFinishedListener
{

    final TabBar.Container container;
    final View view;
    final Runnable callback;

    public TabViewRemoveListener(TabBar.Container container, View view, Runnable callback)
    {
        this.container = container;
        this.view = view;
        this.callback = callback;
    }

    public final void onAnimationFinished(Animation animation)
    {
        view.setVisibility(View.INVISIBLE);
        container.post(new TabViewRemoveTask(this));
    }
}
