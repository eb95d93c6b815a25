// Stand-in for Google Mobile Ads' NativeAdView: a FrameLayout that keeps the views registered for
// its ad's assets and reports clicks on them to the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    private final View.OnClickListener clickForwarder = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (nativeAd != null) {
                nativeAd.recordClick();
            }
        }
    };

    NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ad that clicks on the registered views are reported to; null stops reporting. */
    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }

    /**
     * Moves an asset's registration from oldView to newView and returns newView, which the
     * subclass keeps.
     */
    final View registerAssetView(View oldView, View newView) {
        if (oldView != null && oldView != newView) {
            oldView.setOnClickListener(null);
        }
        if (newView != null) {
            newView.setOnClickListener(clickForwarder);
        }
        return newView;
    }
}
