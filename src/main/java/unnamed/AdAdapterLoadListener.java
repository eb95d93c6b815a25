/*
 * Handles the outcome of each NativeAd load that refillPending started, and publishes LOADED,
 * FILTERED, FAILED and CLICKED events on the EventBus. A successful ad joins the adapter's list
 * unless it points to an app that is already installed while filtering is on. A failure schedules
 * a delayed refill once no load is left pending.
 */
package unnamed;

import android.net.Uri;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.opera.android.utilities.SystemUtil;

import java.util.concurrent.TimeUnit;

final class AdAdapterLoadListener implements AdListener {
	final AdAdapter owner;

	AdAdapterLoadListener(AdAdapter adapter) {
		this.owner = adapter;
	}


	@Override
	public final void onAdLoaded(Ad ad) {
		// Callbacks for ads no longer in pendingAds are ignored, so each ad is handled at most
		// once.
		if (!owner.pendingAds.remove(ad)) {
			return;
		}
		EventBus.dispatchEvent(new Event(AdEventType.LOADED));

		Object data = IoUtils.readField(ad, "k");
		// Reads the fields named here from the ad object; if either is missing, the install filter
		// is skipped.
		Uri uri = data != null ? (Uri) IoUtils.readField(data, "d") : null;
		if (uri != null) {
			// Only a uri with the scheme "fbad" yields a store_id to check.
			String sourceId = !"fbad".equals(uri.getScheme())
					? null : uri.getQueryParameter("store_id");
			// Skip ads for apps that are already installed
			if (sourceId != null && AdFilterSettings.isAdFilterEnabled() &&
					SystemUtil.isPackageInstalled(sourceId)) {
				ad.destroy();
				EventBus.dispatchEvent(new Event(AdEventType.FILTERED));
				// The filtered ad is replaced by a fresh load request.
				owner.refillPending();
				return;
			}
		}
		owner.ads.add((NativeAd) ad);
		owner.loadTimes.put(((NativeAd)ad).getId(), new AdLoadTime());
		// The list entry and load time are stored before the insert notification, so a bind
		// triggered by it finds both.
		owner.notifyItemInserted(owner.ads.size() - 1);

		owner.refillPending();
	}


	@Override
	public final void onError(Ad ad, AdError error) {
		if (!owner.pendingAds.remove(ad)) {
			return;
		}
		EventBus.dispatchEvent(new Event(AdEventType.FAILED));

		ad.destroy();

		// Only the last outstanding failure schedules a retry; error code 1000 waits 30,000 ms,
		// and any other code waits 1800 s, which is 1,800,000 ms.
		if (owner.pendingAds.isEmpty()) {
			if (error.getErrorCode() == 1000) {
				owner.handler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(30));
			} else {
				owner.handler.sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(AdAdapter.ERROR_RETRY_SECONDS));
			}
		}
	}


	@Override
	public final void onAdClicked(Ad ad) {
		EventBus.dispatchEvent(new Event(AdEventType.CLICKED));
	}
}
