/*
 * Relays each interstitial ad event to an InterstitialAdListener, one call per event with no extra
 * work. The owning RewardedAdHost is kept beside it. Unlike the banner bridge, there is no thread
 * check and no remote error handling here, so anything the delegate throws reaches the caller.
 */
package unnamed;

final class InterstitialListenerBridge extends AbstractAdListener implements AdStateListener {
    final InterstitialAdListener delegate;
    final RewardedAdHost owner;

    public InterstitialListenerBridge(RewardedAdHost rewardedAdHost, InterstitialAdListener interstitialAdListener) {
        owner = rewardedAdHost;
        delegate = interstitialAdListener;
    }

    /**
     * The delegate is read fresh on each event; since both fields are final, every event reaches
     * the listener given at construction.
     */
    @Override
    public final void onAdLoaded() {
        InterstitialAdListener interstitialListener = delegate;
        RewardedAdHost host = owner;
        interstitialListener.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        InterstitialAdListener interstitialListener = delegate;
        RewardedAdHost host = owner;
        interstitialListener.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        InterstitialAdListener interstitialListener = delegate;
        RewardedAdHost host = owner;
        interstitialListener.onAdClosed();
    }

    @Override
    public final void onAdLeftApplication() {
        InterstitialAdListener interstitialListener = delegate;
        RewardedAdHost host = owner;
        interstitialListener.onAdLeftApplication();
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        InterstitialAdListener interstitialListener = delegate;
        RewardedAdHost host = owner;
        // The failure code is passed on unchanged.
        interstitialListener.onAdFailedToLoad(i);
    }

    @Override
    public final void onAdClicked() {
        InterstitialAdListener interstitialListener = delegate;
        RewardedAdHost host = owner;
        interstitialListener.onAdClicked();
    }
}
