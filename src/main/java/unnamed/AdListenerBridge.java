/*
 * Relays ad lifecycle events to a BannerAdListener. Opened, closed, clicked, loaded and
 * left-application each pass through AndroidUtils.checkOnMainThread and then go to the delegate's
 * listener field. A RemoteException from that listener is caught and dropped. A load failure skips
 * both the check and the listener field and goes to the delegate's own onAdFailedToLoad.
 */
package unnamed;

import android.os.RemoteException;

final class AdListenerBridge extends AbstractAdListener implements AdStateListener {
    final BannerAdListener delegate;
    final RewardedAdHost owner;

    public AdListenerBridge(RewardedAdHost rewardedAdHost, BannerAdListener bannerAdListener) {
        owner = rewardedAdHost;
        delegate = bannerAdListener;
    }

    @Override
    public final void onAdLoaded() {
        BannerAdListener bannerListener = delegate;
        RewardedAdHost host = owner;
        // The check runs before the listener is touched, with a message that names this event, so
        // a call from the wrong thread is reported against this callback.
        AndroidUtils.checkOnMainThread("onAdLoaded must be called on the main UI thread.");
        try {
            // An empty catch keeps a failed remote call from reaching the ad code that raised the
            // event, so that event is lost without notice.
            bannerListener.listener.onAdLoaded();
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdOpened() {
        BannerAdListener bannerListener = delegate;
        RewardedAdHost host = owner;
        AndroidUtils.checkOnMainThread("onAdOpened must be called on the main UI thread.");
        try {
            bannerListener.listener.onAdOpened();
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdClosed() {
        BannerAdListener bannerListener = delegate;
        RewardedAdHost host = owner;
        AndroidUtils.checkOnMainThread("onAdClosed must be called on the main UI thread.");
        try {
            bannerListener.listener.onAdClosed();
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdLeftApplication() {
        BannerAdListener bannerListener = delegate;
        RewardedAdHost host = owner;
        AndroidUtils.checkOnMainThread("onAdLeftApplication must be called on the main UI thread.");
        try {
            bannerListener.listener.onAdLeftApplication();
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        BannerAdListener bannerListener = delegate;
        RewardedAdHost host = owner;
        // Unlike the other events, the error code goes to the delegate's own method, so any thread
        // check or remote handling for failures is the delegate's job.
        bannerListener.onAdFailedToLoad(i);
    }

    @Override
    public final void onAdClicked() {
        BannerAdListener bannerListener = delegate;
        RewardedAdHost host = owner;
        AndroidUtils.checkOnMainThread("onAdClicked must be called on the main UI thread.");
        try {
            bannerListener.listener.onAdClicked();
        } catch (RemoteException e) {
        }
    }
}
