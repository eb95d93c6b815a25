/*
 * Immutable event that carries one boolean, fixed at construction.
 */
package unnamed;

public class ProgressBarVisibilityEvent {

	public final boolean enabled;

	public ProgressBarVisibilityEvent(boolean enabled) {
		this.enabled = enabled;
	}
}
