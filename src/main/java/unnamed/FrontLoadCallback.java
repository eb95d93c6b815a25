/*
 * Completes a PagedList.loadBack request. On success it takes the front source's items, reverses
 * them and inserts them at the top with addFront. On failure it flags the after side for another
 * try and turns the loading state on. loadingMore is cleared first so loadBack can run again.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class FrontLoadCallback implements FetchCallback {
    final PagedList owner;
    private final FetchCallback delegate;

    FrontLoadCallback(PagedList owner, FetchCallback loadListener) {
        this.owner = owner;
        this.delegate = loadListener;
    }

    @Override
    public final void onFetched(int count) {
        this.owner.loadingMore = false;
        if (count >= 0) {
            List items = this.owner.frontSource.take();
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
            // addFront inserts the list in order at position 0, so reversing puts the last taken
            // item on top. Items taken as a, b, c land as c, b, a ahead of the old items.
            Collections.reverse(items);
            int addedCount = this.owner.addFront(items);
            if (this.delegate != null) {
                this.delegate.onFetched(addedCount);
                return;
            }
            return;
        }
        // loadAll reads this flag to call loadBack again.
        this.owner.hasMoreAfter = true;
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
