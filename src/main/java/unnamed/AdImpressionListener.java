package unnamed;

import android.os.SystemClock;

final class AdImpressionListener implements pq {
	final AdAdapter owner;

	AdImpressionListener(AdAdapter adapter) {
		this.owner = adapter;
	}


	@Override
	public final void a(pk ad) {
		// Ads without a load-time entry are ignored. Only the first impression is recorded, so the
		// five-minute limit counts from it.
		AdLoadTime loadTime = (AdLoadTime) owner.loadTimes.get(((py)ad).i());
		if (loadTime != null) {
			EventBus.dispatchEvent(new Event(AdEventType.IMPRESSION));

			if (loadTime.clickedAt < 0) {
				loadTime.clickedAt = SystemClock.elapsedRealtime();
			}
		}
	}
}
