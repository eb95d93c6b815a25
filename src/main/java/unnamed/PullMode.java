package unnamed;

/** The mode of pulling. */
public enum PullMode {
	/**
	 * Says which edges a pull may use; BOTH allows either.
	 */
	BOTH(true, true),
	SWEEP(false, true),
	ANGLE(true, false);
	public final boolean allowsTop;
	public final boolean allowsBottom;

	private PullMode(boolean allowsTop, boolean allowsBottom) {
		this.allowsTop = allowsTop;
		this.allowsBottom = allowsBottom;
	}
}
