package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Camera sizes with the same area will not be considered equal by this
 * comparator.
 */
final class SizeComparator implements Comparator<Camera.Size> {
	/**
	 * Orders by the shorter side, then by the longer side.
	 */
	@Override
	public final int compare(Camera.Size lhs, Camera.Size rhs) {
		final int lhsMin = Math.min(lhs.width, lhs.height);
		final int rhsMin = Math.min(rhs.width, rhs.height);
		if (lhsMin == rhsMin) {
			final int lhsMax = Math.max(lhs.width, lhs.height);
			final int rhsMax = Math.max(rhs.width, rhs.height);
			if (lhsMax > rhsMax) {
				return 1;
			} else if (lhsMax >= rhsMax) {
				// Both sides equal is the only case that returns 0. A smaller longer side falls
				// through to -1.
				return 0;
			}
		} else if (lhsMin > rhsMin) {
			return 1;
		}
		return -1;
	}
}
