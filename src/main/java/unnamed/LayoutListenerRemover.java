/*
 * Runnable that detaches one global layout listener from a view's tree observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutListenerRemover implements Runnable {
    final View view;
    final ViewTreeObserver.OnGlobalLayoutListener listener;

    LayoutListenerRemover(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The observer is fetched again at run time, because an earlier one may have died, and
        // calls on a dead observer throw.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(listener);
        }
    }
}
