// Stand-in for Google Mobile Ads' NativeAdOptions: whether a loaded ad carries one image or several.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    final boolean requestMultipleImages;

    private NativeAdOptions(Builder builder) {
        this.requestMultipleImages = builder.requestMultipleImages;
    }

    public static final class Builder {
        private boolean requestMultipleImages;

        /** The stand-in's images only ever carry a Uri, so either value gives the same ads. */
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
