// Stand-in for Google Mobile Ads' NativeContentAd: the content ad format, with the members the app
// reads. There is no ad server, so no such ad is ever loaded (AdLoader answers no fill).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public final class NativeContentAd extends NativeAd {
    private CharSequence headline;
    private CharSequence body;
    private CharSequence advertiser;
    private CharSequence callToAction;
    private Image logo;
    private List<Image> images;

    private NativeContentAd(AdListener adListener) {
        super(adListener);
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
