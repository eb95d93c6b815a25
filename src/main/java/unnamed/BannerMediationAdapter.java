/*
 * Legacy mediation adapter that requests a banner with listener, params and context, and returns
 * its view.
 */
package unnamed;

import android.view.View;

@Deprecated
public interface BannerMediationAdapter extends LegacyMediationAdapter {
    void requestBannerAd(BannerListener bannerListener, CustomEventParamsBase customEventParams, LegacyInterface legacyInterface);

    View getBannerView();
}
