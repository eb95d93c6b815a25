// Stand-in for Google Mobile Ads' NativeAd: the base of the two native formats; forwards clicks on
// its registered views to the AdListener of the load.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    private final AdListener adListener;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Called by NativeAdView when one of the views registered for this ad is clicked. */
    final void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
