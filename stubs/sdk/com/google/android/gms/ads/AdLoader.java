// Stand-in for Google Mobile Ads' AdLoader: there is no ad server, so each load is answered on the
// main looper as a network with no ad to give (no fill), or as an invalid request when there is no
// ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    /** The error code of a request that cannot be sent: no ad unit id, or no ad format asked for. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** The error code of a request the network has no ad for. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler;
    private final String adUnitId;
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.mainHandler = new Handler(builder.context.getMainLooper());
        this.adUnitId = builder.adUnitId;
        this.contentAdListener = builder.contentAdListener;
        this.appInstallAdListener = builder.appInstallAdListener;
        this.adListener = builder.adListener;
    }

    /** Starts a load. The answer comes later on the main thread, never inside this call. */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answer();
            }
        });
    }

    private void answer() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(TextUtils.isEmpty(adUnitId)
                    || (contentAdListener == null && appInstallAdListener == null)
                    ? ERROR_CODE_INVALID_REQUEST : ERROR_CODE_NO_FILL);
        }
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
        private AdListener adListener;
        private NativeAdOptions adOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.adOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
