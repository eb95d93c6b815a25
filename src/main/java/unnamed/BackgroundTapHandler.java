package unnamed;

/**
 * Interface with a single boolean query, canDismiss, for implementers to answer.
 */
public interface BackgroundTapHandler {

	public abstract boolean canDismiss();
}
