/*
 * Turns a loaded app install ad into a NativeAdResult, using the store name as its second text,
 * and hands it to AdLoadRequest.deliverResult.
 */
package unnamed;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.List;

final class AdRequestLoadedCallback implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
   final AdLoadRequest request;

   AdRequestLoadedCallback(AdLoadRequest request) {
      this.request = request;
   }

   @Override
   public final void onAppInstallAdLoaded(NativeAppInstallAd ad) {
      AdLoadRequest request = this.request;
      // loadCount is shared by all of the loader's requests. The pre-increment gives the first
      // load index 1; 0 is used when the loader is not enabled.
      int index = this.request.loader.enabled ? ++this.request.loader.loadCount : 0;
      NativeAd.Image image;
      // Secondary requests use the icon. Others use the first image, or none when the ad has no
      // images.
      if(this.request.useSecondary) {
         image = ad.getIcon();
      } else {
         List images = ad.getImages();
         if(images.size() == 0) {
            image = null;
         } else {
            image = (NativeAd.Image)images.get(0);
         }
      }

      AdLoadRequest.deliverResult(request,
            new NativeAdResult(ad.getHeadline().toString(), ad.getStore().toString(), ad.getBody().toString(),
            image == null ? null : image.getUri().toString(), ad.getCallToAction().toString(), ad, index));
   }
}
