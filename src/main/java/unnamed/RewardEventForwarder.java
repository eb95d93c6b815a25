/*
 * Sends rewarded ad events from the ad to the remote listener of the owning host's
 * RewardedAdProxy. Each event passes a message naming itself to AndroidUtils.checkOnMainThread,
 * then calls the listener with the host wrapped by RemoteWrapper.wrap. A RemoteException is caught
 * and dropped, so one failed delivery does not stop the ad flow. A close also calls
 * RewardedAdHost.afterAdClosed once the listener has been tried. A reward is packed into a
 * RewardItemParcel before it is sent.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

final class RewardEventForwarder implements AdEventListener {
    final RewardedAdHost owner;

    RewardEventForwarder(RewardedAdHost rewardedAdHost) {
        owner = rewardedAdHost;
    }

    @Override
    public final void onAdLoaded() {
        // owner.proxy is read on each event rather than kept, so events go to whatever proxy the
        // host holds at that moment.
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onAdLoaded must be called on the main UI thread.");
        try {
            // The host is wrapped again on each call, so the remote side receives a handle to the
            // host rather than the host object itself.
            rewardedAdAdapter.listener.onAdLoaded(RemoteWrapper.wrap(rewardedAdHost));
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdOpened() {
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onAdOpened must be called on the main UI thread.");
        try {
            rewardedAdAdapter.listener.onAdOpened(RemoteWrapper.wrap(rewardedAdHost));
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onVideoStarted() {
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onVideoStarted must be called on the main UI thread.");
        try {
            rewardedAdAdapter.listener.onVideoStarted(RemoteWrapper.wrap(rewardedAdHost));
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdClosed() {
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onAdClosed must be called on the main UI thread.");
        try {
            rewardedAdAdapter.listener.onAdClosed(RemoteWrapper.wrap(rewardedAdHost));
        } catch (RemoteException e) {
        }
        // This runs after the try block, so the host's close handling still happens when the
        // remote onAdClosed call fails.
        RewardedAdHost.afterAdClosed(owner);
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onAdFailedToLoad must be called on the main UI thread.");
        try {
            // The failure code is passed after the wrapped host, unchanged.
            rewardedAdAdapter.listener.onAdFailedToLoad(RemoteWrapper.wrap(rewardedAdHost), i);
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onAdLeftApplication() {
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onAdLeftApplication must be called on the main UI thread.");
        try {
            rewardedAdAdapter.listener.onAdLeftApplication(RemoteWrapper.wrap(rewardedAdHost));
        } catch (RemoteException e) {
        }
    }

    @Override
    public final void onRewarded(RewardData rewardItem) {
        RewardedAdProxy rewardedAdAdapter = owner.proxy;
        RewardedAdHost rewardedAdHost = owner;
        AndroidUtils.checkOnMainThread("onRewarded must be called on the main UI thread.");
        try {
            // The reward is wrapped in a RewardItemParcel so it can cross to the remote listener.
            rewardedAdAdapter.listener.onRewarded(RemoteWrapper.wrap(rewardedAdHost), new RewardItemParcel(rewardItem));
        } catch (RemoteException e) {
        }
    }
}
