package unnamed;

import com.facebook.ads.NativeAd;

/**
 * A {@link ScheduledTask} that loads a native Facebook ad and delivers
 * the result or an error to the {@link AdLoadListener}.
 */
final class FacebookAdLoadTask extends ScheduledTask {
    final AdLoadListener callback;
    final FacebookAdProvider provider;
    NativeAd nativeAd;
    int retryCount;
    final boolean prefetch;

    FacebookAdLoadTask(FacebookAdProvider provider, AdLoadListener callback, boolean prefetch) {
        this.provider = provider;
        this.callback = callback;
        this.prefetch = prefetch;
    }

    @Override
    public final void activate() {
        this.nativeAd = new NativeAd(this.provider.context, this.provider.placementId);
        this.nativeAd.setAdListener(new FacebookAdListener(this));
        this.nativeAd.loadAd();
        if (this.provider.listener != null) {
            // Timing starts once the request is issued. FacebookAdListener stops it on an error,
            // on success and on a mismatched ad.
            this.provider.listener.startTiming(this);
        }

    }

    @Override
    public final boolean offer(ScheduledTask other) {
        // Returns false for every other task.
        return false;
    }
}
