package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards a refresh as a forced update, the only shown caller passing true.
 */
final class RefreshCallback3 implements SwipeRefreshLayout.OnRefreshListener {
    final SuggestionsManager owner;
    private RefreshCallback3(SuggestionsManager manager) {
        this.owner = manager;
    }

    RefreshCallback3(SuggestionsManager manager, byte b) {
        this(manager);
    }

    @Override
    public final void onRefresh() {
        owner.listenerProxy.update(true);
    }
}
