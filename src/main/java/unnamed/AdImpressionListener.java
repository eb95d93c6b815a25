/*
 * Records the first impression of each listed ad and publishes an IMPRESSION event for it.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.NativeAd;

final class AdImpressionListener implements ImpressionListener {
	final AdAdapter owner;

	AdImpressionListener(AdAdapter adapter) {
		this.owner = adapter;
	}


	@Override
	public final void onLoggingImpression(Ad ad) {
		AdLoadTime loadTime = (AdLoadTime) owner.loadTimes.get(((NativeAd)ad).getId());
		// Ads without a load time entry are ignored.
		if (loadTime != null) {
			EventBus.dispatchEvent(new Event(AdEventType.IMPRESSION));

			// Only the first impression is stamped, and that stamp starts the five-minute
			// countdown in removeIfExpired.
			if (loadTime.clickedAt < 0) {
				loadTime.clickedAt = SystemClock.elapsedRealtime();
			}
		}
	}
}
