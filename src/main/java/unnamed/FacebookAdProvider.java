/*
 * Schedules a FacebookAdLoadTask on the shared TaskScheduler for each request. requestAd and
 * requestRewardedAd differ only in the prefetch flag, which FacebookAdResult uses to pick the icon
 * over the cover image. The tracker set by setListener times each load.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * An {@link AdProvider} implementation that fetches Facebook native ads
 * asynchronously for a fixed placement.
 */
final class FacebookAdProvider implements AdProvider {
    final Context context;
    final boolean cacheEnabled;
    final String placementId;
    AdLoadTracker listener;
    /**
     * Incremented by FacebookAdListener for each loaded ad while cacheEnabled is true.
     */
    int requestCount;

    FacebookAdProvider(Context context) {
        this.context = context;
        this.cacheEnabled = true;
        this.placementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    }

    @Override
    public final void requestAd(AdLoadListener callback) {
        TaskScheduler.getInstance()
                .schedule(new FacebookAdLoadTask(this, callback, false));
    }

    @Override
    public final void requestRewardedAd(AdLoadListener callback) {
        TaskScheduler.getInstance()
                .schedule(new FacebookAdLoadTask(this, callback, true));
    }

    @Override
    public final void setListener(AdLoadTracker listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT > 10;
    }
}
