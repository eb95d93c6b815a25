// Stand-in for Google Mobile Ads' AdListener: the callbacks an AdLoader reports failures and clicks
// to. Both do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Called on the main thread when a load fails. 0 is an internal error, 1 an invalid request,
     * 2 a network error and 3 no fill.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called on the main thread when a view registered for a loaded ad is clicked. */
    public void onAdClicked() {
    }
}
