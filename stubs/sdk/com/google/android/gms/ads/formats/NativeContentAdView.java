// Stand-in for Google Mobile Ads' NativeContentAdView: keeps the headline, body, call-to-action and
// image views of a content ad; clicks on them reach the ad's AdListener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View imageView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = registerAssetView(headlineView, view);
    }

    public void setBodyView(View view) {
        bodyView = registerAssetView(bodyView, view);
    }

    public void setCallToActionView(View view) {
        callToActionView = registerAssetView(callToActionView, view);
    }

    public void setImageView(View view) {
        imageView = registerAssetView(imageView, view);
    }
}
