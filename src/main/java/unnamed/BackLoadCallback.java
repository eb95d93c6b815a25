/*
 * Completes a PagedList.loadFront request. On success it takes the items the back source fetched
 * and appends them with addBack. On failure it flags the before side for another try and turns the
 * loading state on. It reads and writes PagedList's flags directly.
 */
package unnamed;

import java.util.List;

final class BackLoadCallback implements FetchCallback {
    final PagedList owner;
    private final FetchCallback delegate;

    BackLoadCallback(PagedList owner, FetchCallback loadListener) {
        this.owner = owner;
        this.delegate = loadListener;
    }

    @Override
    public final void onFetched(int count) {
        // Cleared first so a later loadFront can start again, whichever branch runs below.
        this.owner.refreshing = false;
        if (count >= 0) {
            List items = this.owner.backSource.take();
            // Once both sources report data, neither side needs retrying, so both hasMore flags
            // are cleared and the loading indicator is switched off if it was on.
            if (this.owner.frontSource.hasData() && this.owner.backSource.hasData()) {
                this.owner.hasMoreAfter = false;
                this.owner.hasMoreBefore = false;
                if (this.owner.loadingState) {
                    this.owner.loadingState = false;
                    if (this.owner.callback != null) {
                        this.owner.callback.setLoading(false);
                    }
                }
            }
            int addedCount = this.owner.addBack(items);
            if (this.delegate != null) {
                this.delegate.onFetched(addedCount);
                return;
            }
            return;
        }
        // A negative count marks this side so loadAll, directly or through SourceListener, calls
        // loadFront again.
        this.owner.hasMoreBefore = true;
        if (this.delegate != null) {
            this.delegate.onFetched(-1);
        }
        if (!this.owner.loadingState) {
            this.owner.loadingState = true;
            if (this.owner.callback != null) {
                this.owner.callback.setLoading(true);
            }
        }
    }
}
