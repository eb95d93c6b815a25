/*
 * Relays native ad events to a NativeAdListener. A loaded content ad or app install ad is wrapped
 * in its own mapper, which copies the ad's fields when it is built, and that mapper goes to the
 * listener's onAdLoaded. Opened, closed, clicked, left-application and failure events pass
 * straight through. There is no thread check and no catch, so any exception from the delegate or a
 * mapper constructor reaches the caller.
 */
package unnamed;

final class NativeAdListenerBridge extends AbstractAdListener implements NativeAdLoadedListener, AdReadyListener, AdStateListener {
    final NativeAdListener delegate;
    final RewardedAdHost owner;

    public NativeAdListenerBridge(RewardedAdHost rewardedAdHost, NativeAdListener nativeAdListener) {
        owner = rewardedAdHost;
        delegate = nativeAdListener;
    }

    @Override
    public final void onContentAdLoaded(ContentAd contentAd) {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        // The mapper is built before the listener runs, so a null text field in the ad throws here
        // and the listener never sees the load.
        nativeListener.onAdLoaded(new ContentAdBinder2(contentAd));
    }

    @Override
    public final void onAppInstallAdLoaded(AppInstallAd appInstallAd) {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        // App install ads get an AppInstallAdBinder2 instead of the content mapper.
        nativeListener.onAdLoaded(new AppInstallAdBinder2(appInstallAd));
    }

    @Override
    public final void onAdClosed() {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        nativeListener.onAdClosed();
    }

    @Override
    public final void onAdLeftApplication() {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        nativeListener.onAdLeftApplication();
    }

    @Override
    public final void onAdClicked() {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        nativeListener.onAdClicked();
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        // The failure code reaches the listener unchanged, with no mapping.
        nativeListener.onAdFailedToLoad(i);
    }

    // Loading is reported through the content and app install callbacks.
    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
        NativeAdListener nativeListener = delegate;
        RewardedAdHost host = owner;
        nativeListener.onAdOpened();
    }
}
