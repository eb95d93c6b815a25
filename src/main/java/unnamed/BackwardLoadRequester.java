/*
 * Asks the adapter's ad source for an ad through loadPrevious; AdRecyclerAdapter gives this to its
 * standard slot queue.
 */
package unnamed;

/** Requests ads through {@link AdSource#loadPrevious}. */
final class BackwardLoadRequester implements AdLoadRequester {
    final AdRecyclerAdapter adapter;

    BackwardLoadRequester(AdRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void requestAd(AdSourceListener listener) {
        this.adapter.adSource.loadPrevious(listener);
    }
}
