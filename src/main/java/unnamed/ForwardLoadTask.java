/*
 * Runs one queued load through the current provider's requestAd, wrapping the listener so
 * completion frees a slot in AdLoadQueue.
 */
package unnamed;

final class ForwardLoadTask implements Runnable {
    private final AdSourceChain chain;
    private final AdSourceListener listener;
    final AdLoadQueue loader;

    ForwardLoadTask(AdLoadQueue loader, AdSourceChain chain, AdSourceListener listener) {
        this.loader = loader;
        this.chain = chain;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdSourceChain chain = this.chain;
        AdSourceListener completion =
                new LoadCompletionListener(this.loader, this.listener);
        // With no provider selected, it completes at once with null, which still frees the load
        // slot.
        if (chain.currentSource == null) {
            completion.onAdLoaded(null);
        } else {
            chain.currentSource.requestAd(new ChainLoadCallback(chain, completion));
        }
    }
}
