/*
 * Turns a loaded content ad into a NativeAdResult, using the advertiser as its second text, and
 * hands it to AdLoadRequest.deliverResult.
 */
package unnamed;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

final class AdRequestLoadedCallbackAlt implements NativeContentAd.OnContentAdLoadedListener {
   final AdLoadRequest request;

   AdRequestLoadedCallbackAlt(AdLoadRequest request) {
      this.request = request;
   }

   @Override
   public final void onContentAdLoaded(NativeContentAd ad) {
      AdLoadRequest request = this.request;
      // Shares the loader's loadCount with the app install handler, so both kinds of ad draw
      // indexes from one sequence starting at 1.
      int index = this.request.loader.enabled ? ++this.request.loader.loadCount : 0;
      NativeAd.Image image;
      // Secondary requests use the logo. Others use the first image, or none when the ad has no
      // images.
      if(this.request.useSecondary) {
         image = ad.getLogo();
      } else {
         List images = ad.getImages();
         if(images.size() == 0) {
            image = null;
         } else {
            image = (NativeAd.Image)images.get(0);
         }
      }

      AdLoadRequest.deliverResult(request,
            new NativeAdResult(ad.getHeadline().toString(), ad.getAdvertiser().toString(), ad.getBody().toString(),
            image == null ? null : image.getUri().toString(), ad.getCallToAction().toString(), ad, index));
   }
}
