package unnamed;

/**
 * Sums the counts of two loads and reports the total once both finish.
 */
final class CountingCallback implements LoadListener {
    private int total;
    final PagedList owner;
    private int remaining;
    private final LoadListener delegate;

    CountingCallback(PagedList owner, LoadListener loadListener) {
        this.owner = owner;
        this.remaining = 2;
        this.delegate = loadListener;
    }

    @Override
    public final void onDone(int count) {
        if (this.remaining == 0) {
            return;
        }
        if (count < 0) {
            // A failure reports -1 to the delegate immediately.
            this.remaining = 0;
            this.delegate.onDone(-1);
        }
        this.total += count;
        this.remaining--;
        if (this.remaining == 0) {
            this.delegate.onDone(this.total);
        }
    }
}
