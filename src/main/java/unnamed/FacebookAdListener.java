/*
 * Receives Facebook SDK callbacks for one load task. It stops the provider tracker's timing and
 * then reports to the task's AdLoadListener: a built result through onAdLoaded, or a failure
 * through onAdResult with a retryable flag. On failure it also updates the task's enabled state.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

final class FacebookAdListener implements AdListener {
    final FacebookAdLoadTask task;

    FacebookAdListener(FacebookAdLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        boolean allowRetry = true;
        if (this.task.provider.listener != null) {
            this.task.provider.listener.stopTiming(this.task, false);
        }

        boolean retryable;
        // retryable reaches ChainLoadCallback.onAdResult, where false makes it hand null to the
        // listener at once.
        switch (error.getErrorCode()) {
            case 1000:
            case 2000:
            case 2001:
                retryable = true;
                break;
            default:
                retryable = false;
        }

        this.task.callback.onAdResult(retryable);
        FacebookAdLoadTask loadTask = this.task;
        // retryCount starts at 0 and the pre-increment runs first, so the first error gives 1 > 0
        // and setEnabled receives false.
        loadTask.setEnabled(++loadTask.retryCount > 0 || !retryable ? false : allowRetry);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Only a callback for the task's own current ad is accepted. A null or different ad is
        // reported as a non-retryable failure.
        if (this.task.nativeAd == ad && ad != null) {
            FacebookAdLoadTask loadTask = this.task;
            NativeAd nativeAd = this.task.nativeAd;
            int sequence = 0;
            // With caching on, each loaded ad takes the next provider request count as its
            // sequence; for example, the third load gets 3, which is appended to its id. Otherwise
            // the sequence is 0.
            if (this.task.provider.cacheEnabled) {
                FacebookAdProvider provider = this.task.provider;
                int next = provider.requestCount + 1;
                provider.requestCount = next;
                sequence = next;
            }

            boolean prefetch = this.task.prefetch;
            FacebookAdResult result = new FacebookAdResult(nativeAd, sequence, prefetch);
            loadTask.release();
            if (loadTask.provider.listener != null) {
                loadTask.provider.listener.stopTiming(loadTask, true);
                loadTask.provider.listener.trackLoad(result);
            }

            loadTask.callback.onAdLoaded(result);
        } else {
            this.task.callback.onAdResult(false);
            this.task.setEnabled(false);
            if (this.task.provider.listener != null) {
                this.task.provider.listener.stopTiming(this.task, false);
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }
}
