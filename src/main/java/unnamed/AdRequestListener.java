/*
 * Handles a failed native ad load. It stops the load timer as a failure, classifies the error
 * code, and reports the result to the request's callback before updating the request's enabled
 * state.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

final class AdRequestListener extends AdListener {
   final AdLoadRequest request;

   AdRequestListener(AdLoadRequest request) {
      super();
      this.request = request;
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
      AdLoadRequest request = this.request;
      if(request.loader.listener != null) {
         request.loader.listener.stopTiming(request, false);
      }

      // Error codes 0, 2 and 3 are treated as retriable.
      boolean retriable;
      switch(errorCode) {
      case 0:
      case 2:
      case 3:
         retriable = true;
         break;
      default:
         retriable = false;
         break;
      }

      request.callback.onAdResult(retriable);
      // attempts goes up by one on each failure, before the comparison.
      request.setEnabled(++request.attempts <= 0 && retriable);
   }
}
