package unnamed;

import com.opera.android.custom_views.PullSpinner;

/**
 * Tracks a spinning PullSpinner towards its end position: the spin ends once the arc has entered
 * the target (rotation and phase, as options says) remainingCycles times. startRotation and
 * startPhase are where the current frame's movement began.
 */
public final class PullState {

	public final PullSpinner owner;
	public boolean inTarget;
	public PullMode options;
	public int remainingCycles;
	public float startRotation;
	public float startPhase;

	private PullState(PullSpinner spinner) {
		this.owner = spinner;
		this.options = PullMode.BOTH;
	}

	/**
	 * The byte argument is ignored.
	 */
	public PullState(PullSpinner spinner, byte unused) {
		this(spinner);
	}

	/**
	 * Restores the constructed state: outside the target, BOTH mode, no cycles and a zero start.
	 */
	public final void reset() {
		inTarget = false;
		options = PullMode.BOTH;
		remainingCycles = 0;
		setStart(0, 0);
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
	 *     crossesThreshold[i] = isBetween(prevValue, value, threshold);
	 *     prevValue = value;
	 * }
	 * // crossesThreshold will have a single 'true' value in it at index of or nearest to threshold.
	 * }</pre>
	 */
	public static boolean isBetween(float prevValue, float v, float threshold) {
		// With threshold 50, going 40→50 or 60→50 returns true. Starting exactly at 50 returns
		// false in either direction.
		return prevValue < threshold && v >= threshold || prevValue > threshold && v <= threshold;
	}

	public final void setStart(float rotation, float phase) {
		this.startRotation = rotation;
		this.startPhase = phase;
	}

	/**
	 * Strict comparison: 1.0 and 1.5 with delta 0.5 are not near.
	 */
	public static boolean isNear(float v1, float v2, float delta) {
		return Math.abs(v1 - v2) < delta;
	}
}
