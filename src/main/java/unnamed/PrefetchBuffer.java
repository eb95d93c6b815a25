/*
 * Wraps another DataSource, keeps items buffered ahead and hands them out at most eight at a time.
 * request stores the caller's callback and starts an upstream fetch when fewer than sixteen items
 * are buffered and no fetch is running. drain then answers the waiting callbacks with the count
 * that take would return. onFetched appends upstream results to the buffer. The listener hears
 * only when hasData flips.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class PrefetchBuffer implements DataSource, ChangeListener, FetchCallback {
    private final DataSource source;
    private final int capacity;
    private List buffer = new LinkedList();
    private HashSet pendingCallbacks = new HashSet();
    private boolean hasItems;
    private ChangeListener listener;
    private boolean fetching;

    public PrefetchBuffer(DataSource source) {
        this.source = source;
        // Registers itself so upstream availability changes reach notifyIfChanged.
        this.source.setListener((ChangeListener) this);
        this.capacity = 8;
        // Records the starting hasData state so later flips can be detected; with the buffer still
        // empty, it reflects the source alone.
        this.hasItems = this.hasData();
    }

    @Override
    public final void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void request(FetchCallback cb) {
        if (cb != null) {
            this.pendingCallbacks.add(cb);
        }
        // At most one upstream fetch runs at a time; with capacity 8, a buffer of 15 items starts
        // a fetch and one of 16 does not.
        if (this.buffer.size() < this.capacity * 2 && !this.fetching) {
            this.fetching = true;
            this.source.request(this);
        }
        // Drain runs even when a fetch has just started, so callbacks are answered at once if
        // items are already buffered.
        this.drain();
        this.notifyIfChanged();
    }

    @Override
    public final void onFetched(int items) {
        this.fetching = false;
        // Zero or negative counts, such as -1 for a failure, skip take and leave the buffer as it
        // is.
        if (items > 0) {
            List value = this.source.take();
            this.buffer.addAll(value);
        }
        this.drain();
        this.notifyIfChanged();
    }

    @Override
    public final boolean hasData() {
        return this.buffer.size() > 0 || this.source.hasData();
    }

    @Override
    public final void onChanged() {
        this.notifyIfChanged();
    }

    private void flush(int items) {
        // The set is swapped before calling out, so a callback that calls request again registers
        // in the new set instead of changing the one being iterated.
        HashSet callbacks = this.pendingCallbacks;
        this.pendingCallbacks = new HashSet();

        for (FetchCallback callback : (HashSet<FetchCallback>) callbacks) {
            callback.onFetched(items);
        }
    }

    @Override
    public final List take() {
        int total = this.available();
        // Copies the front items out; for example, with 11 buffered, 8 are returned and 3 stay.
        List result = new LinkedList(this.buffer.subList(0, total));
        this.buffer = this.buffer.subList(total, this.buffer.size());
        return result;
    }

    private void notifyIfChanged() {
        boolean hasData = this.hasData();
        // Only a flip of hasData notifies, so repeated calls in the same state stay silent.
        if (this.hasItems != hasData) {
            this.hasItems = hasData;
            if (this.listener != null) {
                this.listener.onChanged();
            }
        }
    }

    private int available() {
        return Math.min(this.buffer.size(), this.capacity);
    }

    private void drain() {
        if (!this.pendingCallbacks.isEmpty()) {
            int total = this.available();
            // With nothing buffered, callbacks keep waiting while a fetch is running, get -1 when
            // the source has no data, and otherwise get 0.
            if (total == 0) {
                if (this.fetching) {
                    return;
                }
                if (!this.source.hasData()) {
                    this.flush(-1);
                    return;
                }
            }
            // A non-empty buffer answers every waiting callback with up to capacity items, the
            // number the next take returns if it is called right away.
            this.flush(total);
        }
    }
}
