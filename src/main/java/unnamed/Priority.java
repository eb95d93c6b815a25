package unnamed;

/**
 * Ordered priority levels, from lowest to highest.
 */
public enum Priority {
	/**
	 * isAtLeast compares declaration order, so reordering these constants changes its results.
	 */
	NICE_TO_HAVE,

	IMPORTANT,

	CRITICAL;

	/**
	 * Tells whether this represents a priority that is at least as high the provided priority, based
	 * on the ordering defined by NICE_TO_HAVE < IMPORTANT < CRITICAL.
	 */
	public final boolean isAtLeast(Priority needs) {
		return this.ordinal() >= needs.ordinal();
	}
}
