package unnamed;

/**
 * Source of ad loads. It offers normal and rewarded requests, an optional load tracker, and a
 * check for support.
 */
interface AdProvider {
   void requestAd(AdLoadListener callback);

   void requestRewardedAd(AdLoadListener callback);

   void setListener(AdLoadTracker listener);

   boolean isSupported();
}
