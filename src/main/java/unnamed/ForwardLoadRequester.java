/*
 * Asks the adapter's ad source for an ad through loadNext; AdRecyclerAdapter gives this to its
 * prior slot queue.
 */
package unnamed;

/** Requests ads through {@link AdSource#loadNext}. */
final class ForwardLoadRequester implements AdLoadRequester {
    final AdRecyclerAdapter adapter;

    ForwardLoadRequester(AdRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void requestAd(AdSourceListener listener) {
        this.adapter.adSource.loadNext(listener);
    }
}
