package unnamed;

/**
 * Called after the new value is cached, so getDirection returns it directly.
 */
public interface DirectionListener {
	/**
	 * Notifies this listener that the resolved direction of the owning object has changed.
	 * Use {@link LayoutDirectionHelper#getDirection()} to determine
	 * the direction of the owning object.
	 */
	void onDirectionChanged();
}
