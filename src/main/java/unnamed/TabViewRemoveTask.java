/*
 * Deferred second half of TabViewRemoveListener: removes the view from the container's children
 * and its view list, then runs the callback, if any, after removal.
 */
package unnamed;

import com.opera.android.TabBar;

final class TabViewRemoveTask implements Runnable
{

    final TabViewRemoveListener listener;

    TabViewRemoveTask(TabViewRemoveListener listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        listener.container.removeView(listener.view);
        TabBar.Container.getViews(listener.container).remove(listener.view);

        if (listener.callback != null)
            listener.callback.run();
    }
}
