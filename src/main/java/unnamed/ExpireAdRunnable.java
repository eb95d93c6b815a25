/*
 * Runs a deferred expiry check for one ad, looking up its index again at run time and doing
 * nothing if the ad has already left the list.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.ads.NativeAd;

final class ExpireAdRunnable implements Runnable {
	final AdAdapter owner;
	final NativeAd ad;

	ExpireAdRunnable(AdAdapter adapter, NativeAd ad) {
		this.owner = adapter;
		this.ad = ad;
	}

	@Override
	public final void run() {
		int index = owner.ads.indexOf(ad);
		if (index != -1) {
			owner.removeIfExpired(ad, index, SystemClock.elapsedRealtime());
		}
	}
}
