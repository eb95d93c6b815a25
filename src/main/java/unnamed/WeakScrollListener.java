/*
 * Passes only scroll-state changes to a listener held through a weak reference, so registering
 * this on the RecyclerView does not keep that listener alive.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

final class WeakScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Starts empty; until StartPageController sets a referent, or after it is collected, events
     * are dropped.
     */
    WeakReference listenerRef = new WeakReference((Object)null);

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener)this.listenerRef.get();
        if (listener != null) {
            listener.onScrollStateChanged(view, newState);
        }

    }
}
