/*
 * Caches the loader's ArticleBatch and shares it with BatchListeners. Listeners that arrive before
 * a result are held strongly until deliver hands them the batch; after that they are held only
 * through weak references. reset sends onEmpty to the listeners still alive and drops the cached
 * state. A DiscoverDataLoader starts whenever a listener arrives and no usable state exists.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

final class DiscoverStateRepository implements StateDeliverer {

    /**
     * Null is a valid delivered value that means loading failed; stateReady separates it from the
     * not-yet-loaded case.
     */
    private ArticleBatch state;                // cached result for listeners

    private boolean stateReady;                    // whether result is set
    private DiscoverDataLoader loader;                 // result fetcher if active

    private HashSet strongListeners;      // listeners waiting for a result
    private HashSet weakListeners;        // listeners that received the result

    final RecommendationManager components;

    private DiscoverStateRepository(RecommendationManager components) {
        this.components = components;
        this.weakListeners = new HashSet();
        this.strongListeners = new HashSet();
    }

    DiscoverStateRepository(RecommendationManager components, byte unused) {
        this(components);
    }

    /**
     * When state is ready the listener gets it at once, even if it is null. In that case
     * ensureLoader has already started a new load, which may deliver synchronously first.
     */
    public final void addListener(BatchListener listener) {
        ensureLoader();
        if (listener != null) {
            if (stateReady) {
                weakListeners.add(new WeakReference(listener));
                listener.onResult(state);
            } else {
                strongListeners.add(listener);
            }
        }
    }

    public final void reset() {
        // A ready state is cleared and live listeners are told; otherwise a running loader is shut
        // down through its notified flag, so its later replies are ignored.
        if (stateReady) {
            stateReady = false;
            state = null;

            // Copied first, so an onEmpty callback can call addListener without changing the set
            // being iterated.
            ArrayList refs = new ArrayList(weakListeners);
            weakListeners.clear();

            Iterator it = refs.iterator();
            while (it.hasNext()) {
                BatchListener listener = (BatchListener) ((WeakReference)it.next()).get();
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        } else if (loader != null) {
            // shut down active loader
            loader.notified = true;
            loader = null;
        }

        // A new load starts only for listeners still waiting for a first result.
        if (!strongListeners.isEmpty()) {
            // start loading if listeners waiting
            ensureLoader();
        }
    }

    // StateDeliverer
    @Override
    public final void deliver(ArticleBatch result) {
        this.loader = null;
        this.state = result;
        this.stateReady = true;
        // stateReady is checked again each round because onResult may call reset. Each listener is
        // removed before its callback, so it is served only once.
        while (!strongListeners.isEmpty() && stateReady) {
            BatchListener listener = (BatchListener) strongListeners.iterator().next();
            strongListeners.remove(listener);
            weakListeners.add(new WeakReference(listener));
            listener.onResult(this.state);
        }
    }

    private void ensureLoader() {
        // No loader is created while one is running or while a non-null state is ready; a null
        // state counts as failed and is retried.
        if (loader == null && (!stateReady || state == null)) {
            DiscoverDataLoader localLoader = new DiscoverDataLoader(components, this);

            // The loader may already have delivered; only keep it while still pending.
            if (!stateReady) {
                loader = localLoader;
            }
        }
    }
}
