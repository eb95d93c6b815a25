package unnamed;

/**
 * Holds one enabled flag that cannot change after construction.
 */
public class ToggleState2 {

	public final boolean enabled;

	public ToggleState2(boolean enabled) {
		this.enabled = enabled;
	}
}
