/*
 * Maps scrolling to progress over a fixed duration and shapes the output with an interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

final class InterpolatedProgress implements ScrollCurve {
	/** The duration assigned to the interpolation */
	float duration;

	/** The desired interpolator */
	Interpolator interpolator;

	@Override
	public final float toProgress(float scrollAmount) {
		// Any nonzero scroll amount maps to the full duration, and zero maps to zero.
		return scrollAmount != 0 ? duration : 0;
	}

	@Override
	public final float fromProgress(float progress) {
		return progress != 0 ? progress / duration : 0;
	}

	@Override
	public final float interpolate(float max, float progress) {
		// With max 10, duration 2, progress 1 and a linear interpolator, the result is 10 * 2 *
		// 0.5 = 10.
		return max * duration * interpolator.getInterpolation(progress / duration);
	}
}
