/*
 * Legacy mediation adapter that requests an interstitial and later shows it.
 */
package unnamed;

@Deprecated
public interface InterstitialMediationAdapter extends LegacyMediationAdapter {
    void requestInterstitialAd(InterstitialListener interstitialListener, CustomEventParamsBase customEventParams, LegacyInterface legacyInterface);

    void showInterstitial();
}
