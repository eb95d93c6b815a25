// Stand-in for Google Mobile Ads' NativeAppInstallAd: an app install ad whose texts name the ad
// unit it was loaded for.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public final class NativeAppInstallAd extends NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence store;
    private final CharSequence callToAction;
    private final Image icon;
    private final List<Image> images;

    /** Built by AdLoader for a load of adUnitId; clicks are reported to adListener. */
    public NativeAppInstallAd(String adUnitId, NativeAdOptions options, AdListener adListener) {
        super(adListener);
        this.headline = "App ad for " + adUnitId;
        this.body = "An app install ad loaded for the ad unit " + adUnitId + ".";
        this.store = "Google Play";
        this.callToAction = "Install";
        this.icon = placeholderImage();
        this.images = placeholderImages(options);
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getStore() {
        return store;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
