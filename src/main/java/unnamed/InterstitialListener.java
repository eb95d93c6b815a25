/*
 * Legacy callback that receives interstitial ad events as AdEvent values.
 */
package unnamed;

@Deprecated
public interface InterstitialListener {
    void onInterstitialEvent(AdEvent adEvent);
}
