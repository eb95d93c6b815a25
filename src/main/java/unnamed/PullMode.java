package unnamed;

/** What PullState checks to tell that a spinning PullSpinner has reached its end position. */
public enum PullMode {
	/**
	 * BOTH checks the rotation and the phase, SWEEP only the phase, ANGLE only the rotation.
	 */
	BOTH(true, true),
	SWEEP(false, true),
	ANGLE(true, false);
	public final boolean checkRotation;
	public final boolean checkPhase;

	private PullMode(boolean checkRotation, boolean checkPhase) {
		this.checkRotation = checkRotation;
		this.checkPhase = checkPhase;
	}
}
