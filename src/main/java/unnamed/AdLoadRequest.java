/*
 * Runs one scheduled native ad load. activate builds a Google Mobile Ads AdLoader for the primary
 * or secondary ad unit. It registers handlers for content ads, app install ads and failures, then
 * starts timing with the loader's tracker, if one is set. The handlers report back through this
 * request's loader, callback and attempt count.
 */
package unnamed;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

final class AdLoadRequest extends ScheduledTask {
   int attempts;
   final InterstitialAdLoader loader;
   final AdLoadListener callback;
   final boolean useSecondary;

   // Passes a loaded ad to the tracker, if any, and then to the callback.
   static void deliverResult(AdLoadRequest request, NativeAdResult result) {
      // release comes first. The tracker, if present, then stops timing as a success and checks
      // the id for duplicates, and only then is the callback told.
      request.release();
      if(request.loader.listener != null) {
         request.loader.listener.stopTiming(request, true);
         request.loader.listener.trackLoad(result);
      }

      request.callback.onAdLoaded(result);
   }

   public AdLoadRequest(InterstitialAdLoader loader, AdLoadListener callback, boolean useSecondary) {
      super();
      this.loader = loader;
      this.callback = callback;
      this.useSecondary = useSecondary;
      IoUtils.initialize(AppServices.getAppContext());
   }

   @Override
   public final void activate() {
      // Image assets come back as URLs, and several images may be returned; the loaded handlers
      // use only the first image.
      new AdLoader.Builder(this.loader.context, this.useSecondary ? this.loader.secondaryAdUnitId : this.loader.primaryAdUnitId)
            .forContentAd(new AdRequestLoadedCallbackAlt(this))
            .forAppInstallAd(new AdRequestLoadedCallback(this))
            .withAdListener(new AdRequestListener(this))
            .withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).setRequestMultipleImages(true).build())
            .build()
            .loadAd(new AdRequest.Builder().build());
      if(this.loader.listener != null) {
         this.loader.listener.startTiming(this);
      }

   }

   @Override
   public final boolean offer(ScheduledTask other) {
      return false;
   }
}
