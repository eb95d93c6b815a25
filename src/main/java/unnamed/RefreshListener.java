package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StartPageFragment owner;

    RefreshListener(StartPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // StartPageRefreshRunnable runs only through runAfterRefresh, not directly from this callback.
        this.owner.contentController.runAfterRefresh(new StartPageRefreshRunnable(this));
    }
}
