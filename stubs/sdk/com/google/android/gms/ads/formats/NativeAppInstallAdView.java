// Stand-in for Google Mobile Ads' NativeAppInstallAdView: keeps the headline, call-to-action and
// image views of an app install ad; clicks on them reach the ad's AdListener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeAppInstallAdView extends NativeAdView {
    private View headlineView;
    private View callToActionView;
    private View imageView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = registerAssetView(headlineView, view);
    }

    public void setCallToActionView(View view) {
        callToActionView = registerAssetView(callToActionView, view);
    }

    public void setImageView(View view) {
        imageView = registerAssetView(imageView, view);
    }
}
