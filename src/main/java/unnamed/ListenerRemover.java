/*
 * Runnable that detaches a global layout listener from the view tree observer of the container's
 * anchor view. The observer is fetched when the runnable runs and is used only if it is still
 * alive, because a dead ViewTreeObserver throws on removal.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

public final class ListenerRemover implements Runnable {
    final IconedSettingsGroupContainer container;
    final ViewTreeObserver.OnGlobalLayoutListener listener;

    public ListenerRemover(IconedSettingsGroupContainer container, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.container = container;
        this.listener = listener;
    }

    public final void run() {
        ViewTreeObserver observer = IconedSettingsGroupContainer.getAnchorView(this.container).getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(this.listener);
        }

    }
}
