/*
 * Grows an ObservableList from two DataSources. loadFront asks the back source and appends its
 * items, while loadBack asks the front source and prepends them. The refreshing and loadingMore
 * flags allow one request per side at a time. The hasMore flags mark sides whose last request
 * failed, so loadAll can retry them; SourceListener also calls loadAll once both sources have
 * data.
 */
package unnamed;

import java.util.List;

public final class PagedList {
    boolean refreshing;
    boolean loadingMore;
    public LoadingListener callback;
    /**
     * Set by FrontLoadCallback on failure; cleared when loadBack starts or when both sources have
     * data.
     */
    boolean hasMoreAfter;
    /**
     * Set by BackLoadCallback on failure; cleared when loadFront starts or when both sources have
     * data.
     */
    boolean hasMoreBefore;
    /**
     * Tracks the last value passed to callback.setLoading, so the callback is called only when the
     * state changes.
     */
    public boolean loadingState;
    protected final ObservableList list;
    final DataSource frontSource;
    final DataSource backSource;

    public PagedList(ObservableList list, DataSource frontSource, DataSource backSource) {
        this.list = list;
        this.frontSource = frontSource;
        this.backSource = backSource;
        SourceListener sourceListener = new SourceListener(this);
        this.frontSource.setListener(sourceListener);
        this.backSource.setListener(sourceListener);
    }

    public final void loadFront(FetchCallback loadListener) {
        // Ignored while an earlier loadFront is still pending.
        if (!this.refreshing) {
            this.hasMoreBefore = false;
            this.refreshing = true;
            this.backSource.request(new BackLoadCallback(this, loadListener));
        }
    }

    public final void loadBack(FetchCallback loadListener) {
        // Ignored while an earlier loadBack is still pending.
        if (!this.loadingMore) {
            this.hasMoreAfter = false;
            this.loadingMore = true;
            this.frontSource.request(new FrontLoadCallback(this, loadListener));
        }
    }

    public final void loadAll(FetchCallback loadListener) {
        if (this.hasMoreAfter && this.hasMoreBefore) {
            // Both sides are retried; the listener gets the summed count once both are done
            FetchCallback countingCallback;
            if (loadListener == null) {
                countingCallback = null;
            } else {
                countingCallback = new CountingCallback(this, loadListener);
            }
            if (this.hasMoreAfter) {
                loadBack(countingCallback);
            }
            if (this.hasMoreBefore) {
                loadFront(countingCallback);
            }
        } else if (this.hasMoreAfter) {
            loadBack(loadListener);
        } else if (this.hasMoreBefore) {
            loadFront(loadListener);
        }
    }

    protected final int addFront(List list) {
        return this.list.addAll(list);
    }

    protected final int addBack(List items) {
        ObservableList list = this.list;
        int addedCount;
        if (items == null) {
            list.notifyChanged(0, 0);
            addedCount = 0;
        } else {
            List itemsCopy = list.removeDuplicates ? list.filterDuplicates(items) : items;
            list.items.addAll(itemsCopy);
            addedCount = itemsCopy.size();
            // Notifies only the appended range; for example, 4 existing items and 2 added report
            // position 4 with count 2.
            list.notifyChanged(list.items.size() - addedCount, addedCount);
        }
        return addedCount;
    }
}
