// Stand-in for Facebook Audience Network's AdListener: the callbacks of a load and of clicks, made
// on the main thread.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
