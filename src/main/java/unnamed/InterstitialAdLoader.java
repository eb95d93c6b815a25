/*
 * AdProvider that schedules each ad request as an AdLoadRequest on TaskScheduler. Requests choose
 * between two fixed ad unit ids. The loader also holds the load counter shared by its requests and
 * an optional AdLoadTracker, which requests check for null before use.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

final class InterstitialAdLoader implements AdProvider {
   AdLoadTracker listener;
   int loadCount;
   final Context context;
   final boolean enabled;
   final String primaryAdUnitId;
   final String secondaryAdUnitId;

   InterstitialAdLoader(Context context) {
      this.context = context;
      this.enabled = true;
      this.primaryAdUnitId = "ca-app-pub-0000000000000000/0000000000";
      this.secondaryAdUnitId = "ca-app-pub-0000000000000000/1111111111";
   }

   @Override
   public final void requestAd(AdLoadListener callback) {
      TaskScheduler.getInstance().schedule(new AdLoadRequest(this, callback, false));
   }

   @Override
   public final void requestRewardedAd(AdLoadListener callback) {
      // Rewarded requests differ only in using the secondary ad unit id, which also picks the icon
      // or logo image.
      TaskScheduler.getInstance().schedule(new AdLoadRequest(this, callback, true));
   }

   @Override
   public final void setListener(AdLoadTracker listener) {
      this.listener = listener;
   }

   @Override
   public final boolean isSupported() {
      // True on API level 11 and above.
      return Build.VERSION.SDK_INT > 10;
   }
}
