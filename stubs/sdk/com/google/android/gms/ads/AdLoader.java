// Stand-in for Google Mobile Ads' AdLoader: answers each load on the main looper with a native ad
// built locally from the ad unit id, or with a failure when there is no ad unit id. No server.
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

    /** Loads answered with a choice of format, so that both formats take turns. Main thread only. */
    private static int formatTurn;

    private final Handler mainHandler;
    private final String adUnitId;
    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdListener;
    private final AdListener adListener;
    private final NativeAdOptions adOptions;

    private AdLoader(Builder builder) {
        this.mainHandler = new Handler(builder.context.getMainLooper());
        this.adUnitId = builder.adUnitId;
        this.contentAdListener = builder.contentAdListener;
        this.appInstallAdListener = builder.appInstallAdListener;
        this.adListener = builder.adListener;
        this.adOptions = builder.adOptions;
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
        if (TextUtils.isEmpty(adUnitId) || (contentAdListener == null && appInstallAdListener == null)) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }
        // When both formats are asked for, the answers alternate between them, content ad first.
        boolean contentAd = appInstallAdListener == null
                || (contentAdListener != null && formatTurn++ % 2 == 0);
        if (contentAd) {
            contentAdListener.onContentAdLoaded(new NativeContentAd(adUnitId, adOptions, adListener));
        } else {
            appInstallAdListener.onAppInstallAdLoaded(new NativeAppInstallAd(adUnitId, adOptions, adListener));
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
