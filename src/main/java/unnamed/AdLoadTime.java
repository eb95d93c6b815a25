/*
 * Load time and first-impression time of one ad, both in elapsedRealtime milliseconds.
 */
package unnamed;

import android.os.SystemClock;

final class AdLoadTime {
	public final long loadedAt;
	/**
	 * -1 until the first impression.
	 */
	public long clickedAt = -1;

	public AdLoadTime() {
		loadedAt = SystemClock.elapsedRealtime();
	}
}
