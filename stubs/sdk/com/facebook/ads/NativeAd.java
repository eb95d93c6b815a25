// Stand-in for Facebook Audience Network's NativeAd: there is no ad server, so loadAd is answered on
// the main looper as a network with no ad to give ("No fill"). A registered view reports clicks,
// and an ad that had loaded would log one impression when its view is attached.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

public class NativeAd implements Ad {
    private static final int NO_FILL_ERROR_CODE = 1001;

    private final Handler mainHandler;
    private AdListener adListener;
    private ImpressionListener impressionListener;
    private boolean destroyed;

    private String id;
    private String title;
    private String subtitle;
    private String body;
    private String callToAction;
    private Image icon;
    private Image coverImage;

    private View registeredView;
    private boolean impressionLogged;

    private final View.OnClickListener clickReporter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (adListener != null) {
                adListener.onAdClicked(NativeAd.this);
            }
        }
    };

    private final View.OnAttachStateChangeListener impressionTrigger = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            logImpression();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public NativeAd(Context context, String placementId) {
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setImpressionListener(ImpressionListener listener) {
        this.impressionListener = listener;
    }

    /** Starts a load. The answer comes later on the main thread, never inside this call. */
    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerLoad();
            }
        });
    }

    private void answerLoad() {
        if (!destroyed && adListener != null) {
            adListener.onError(this, new AdError(NO_FILL_ERROR_CODE, "No fill"));
        }
    }

    /** Keeps view for this ad: clicks on it are reported, and its first attachment logs the impression. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(clickReporter);
        view.addOnAttachStateChangeListener(impressionTrigger);
        if (view.getWindowToken() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    logImpression();
                }
            });
        }
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView.removeOnAttachStateChangeListener(impressionTrigger);
            registeredView = null;
        }
    }

    private void logImpression() {
        if (impressionLogged || registeredView == null || id == null || destroyed) {
            return;
        }
        impressionLogged = true;
        if (impressionListener != null) {
            impressionListener.onLoggingImpression(this);
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        destroyed = true;
        adListener = null;
        impressionListener = null;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSubtitle() {
        return subtitle;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** A new id for each loaded ad; null until the ad has loaded. */
    public String getId() {
        return id;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
