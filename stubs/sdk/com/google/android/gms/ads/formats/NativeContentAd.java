// Stand-in for Google Mobile Ads' NativeContentAd: a content ad whose texts name the ad unit it was
// loaded for.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public final class NativeContentAd extends NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence advertiser;
    private final CharSequence callToAction;
    private final Image logo;
    private final List<Image> images;

    /** Built by AdLoader for a load of adUnitId; clicks are reported to adListener. */
    public NativeContentAd(String adUnitId, NativeAdOptions options, AdListener adListener) {
        super(adListener);
        this.headline = "Ad for " + adUnitId;
        this.body = "A content ad loaded for the ad unit " + adUnitId + ".";
        this.advertiser = "Advertiser of " + adUnitId;
        this.callToAction = "Learn more";
        this.logo = placeholderImage();
        this.images = placeholderImages(options);
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getAdvertiser() {
        return advertiser;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Image getLogo() {
        return logo;
    }

    public List<Image> getImages() {
        return images;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
