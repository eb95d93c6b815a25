/*
 * Connects swipe-to-refresh to suggestion loading: each pull calls the owner's
 * listenerProxy.update with true, while OlderPageCallback passes false.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class SuggestionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SuggestionsManager owner;
    private SuggestionsRefreshListener(SuggestionsManager manager) {
        this.owner = manager;
    }

    /**
     * The byte argument only selects this constructor.
     */
    SuggestionsRefreshListener(SuggestionsManager manager, byte b) {
        this(manager);
    }

    @Override
    public final void onRefresh() {
        owner.listenerProxy.update(true);
    }
}
