package unnamed;

public interface Dismissable2 {

	/**
	 * Returns whether dismissal is allowed right now.
	 */
	public abstract boolean canDismiss();
}
