/*
 * Merges the two loads started by loadAll into one call on the listener. Each non-negative count
 * is added to total, and once both have arrived the delegate gets the sum, so counts of 3 and 2
 * report 5.
 */
package unnamed;

final class CountingCallback implements FetchCallback {
    private int total;
    final PagedList owner;
    private int remaining;
    private final FetchCallback delegate;

    CountingCallback(PagedList owner, FetchCallback loadListener) {
        this.owner = owner;
        this.remaining = 2;
        // loadAll builds this only with a non-null listener, so delegate is used without a null
        // check.
        this.delegate = loadListener;
    }

    @Override
    public final void onFetched(int count) {
        if (this.remaining == 0) {
            return;
        }
        if (count < 0) {
            this.remaining = 0;
            // A failing side reports -1 to the delegate straight away.
            this.delegate.onFetched(-1);
        }
        this.total += count;
        this.remaining--;
        if (this.remaining == 0) {
            this.delegate.onFetched(this.total);
        }
    }
}
