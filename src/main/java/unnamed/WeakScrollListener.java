package unnamed;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Forwards scroll state to the listener held weakly. It does nothing until one is set or after
 * that listener is collected.
 */
final class WeakScrollListener extends ng {

    WeakReference listenerRef = new WeakReference((Object)null);

    @Override
    public final void a(RecyclerView view, int newState) {
        ng listener = (ng)this.listenerRef.get();
        if (listener != null) {
            listener.a(view, newState);
        }

    }
}
