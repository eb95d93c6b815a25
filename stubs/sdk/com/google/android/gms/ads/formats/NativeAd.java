// Stand-in for Google Mobile Ads' NativeAd: the base of the two native formats; forwards clicks on
// its registered views to the AdListener of the load, and holds images that point at a local
// placeholder.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    /** A drawable of the framework itself, so the image never needs the network. */
    private static final Uri PLACEHOLDER_IMAGE =
            Uri.parse("android.resource://android/" + android.R.drawable.sym_def_app_icon);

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

    static Image placeholderImage() {
        return new Image(PLACEHOLDER_IMAGE);
    }

    /** One image, or two when the options ask for several. */
    static List<Image> placeholderImages(NativeAdOptions options) {
        int count = options != null && options.requestMultipleImages ? 2 : 1;
        List<Image> images = new ArrayList<Image>(count);
        for (int i = 0; i < count; i++) {
            images.add(placeholderImage());
        }
        return images;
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
