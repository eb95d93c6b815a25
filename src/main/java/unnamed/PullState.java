package unnamed;

import com.opera.android.custom_views.PullSpinner;

/** Keeps track of the pull state. */
public final class PullState {

	public final PullSpinner spinner;
	public boolean released;
	public PullMode mode;
	public int pullDistance;
	public float offsetX;
	public float offsetY;

	private PullState(PullSpinner spinner) {
		this.spinner = spinner;
		this.mode = PullMode.BOTH;
	}

	/**
	 * The byte argument is ignored.
	 */
	public PullState(PullSpinner spinner, byte unused) {
		this(spinner);
	}

	/**
	 * Restores the constructed state: not released, BOTH mode, zero distance and offsets.
	 */
	public final void reset() {
		released = false;
		mode = PullMode.BOTH;
		pullDistance = 0;
		setOffset(0, 0);
	}

	/**
	 * Returns true if value crosses the threshold boundary. If a value in a list of increasing
	 * values is passed consecutively to this function, the result will be true only for one value.
	 *
	 * <pre>{@code
	 * boolean[] crossesThreshold = new boolean[sortedValues.count];
	 * float prevValue = 0;
	 * for (int i = 0; i < sortedValues.count; i++) {
	 *     float value = sortedValues[i];
	 *     crossesThreshold[i] = crossesThreshold(prevValue, value, threshold);
	 *     prevValue = value;
	 * }
	 * // crossesThreshold will have a single 'true' value in it at index of or nearest to threshold.
	 * }</pre>
	 */
	public static boolean crossesThreshold(float prevValue, float v, float threshold) {
		// With threshold 50, going 40→50 or 60→50 returns true. Starting exactly at 50 returns
		// false in either direction.
		return prevValue < threshold && v >= threshold || prevValue > threshold && v <= threshold;
	}

	public final void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Strict comparison: 1.0 and 1.5 with delta 0.5 are not near.
	 */
	public static boolean isNear(float v1, float v2, float delta) {
		return Math.abs(v1 - v2) < delta;
	}
}
