// Stand-in for Google Mobile Ads' NativeAppInstallAd: the app install ad format, with the members
// the app reads. There is no ad server, so no such ad is ever loaded (AdLoader answers no fill).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public final class NativeAppInstallAd extends NativeAd {
    private CharSequence headline;
    private CharSequence body;
    private CharSequence store;
    private CharSequence callToAction;
    private Image icon;
    private List<Image> images;

    private NativeAppInstallAd(AdListener adListener) {
        super(adListener);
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
