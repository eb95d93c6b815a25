package unnamed;

/**
 * Runs one queued load through requestRewardedAd. With no current source it reports null
 * immediately, so the load slot is still freed.
 */
final class BackwardLoadTask implements Runnable {
    private final AdSourceChain chain;
    private final AdLoadListener2 listener;
    final AdLoader2 loader;

    BackwardLoadTask(AdLoader2 loader, AdSourceChain chain, AdLoadListener2 listener) {
        this.loader = loader;
        this.chain = chain;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AdSourceChain chain = this.chain;
        AdLoadListener2 completion =
                new LoadCompletionListener(this.loader, this.listener);
        if (chain.currentSource == null) {
            completion.onAdLoaded(null);
        } else {
            chain.currentSource.requestRewardedAd(new ChainLoadCallback(chain, completion));
        }
    }
}
