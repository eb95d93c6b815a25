package unnamed;

/**
 * An object whose layout direction is managed by a {@link LayoutDirectionHelper}.
 */
public interface DirectionOwner {
	/** Gets the helper that manages this object's direction. */
	LayoutDirectionHelper getDirectionHelper();

	/**
	 * Gets the parent to use when resolving the direction mode, or null
	 */
	DirectionOwner getParent2();

	/**
	 * Notifies this of a change of the resolved direction.  The flag is true if the direction
	 * had not been resolved before.
	 */
	void notifyDirectionChanged(boolean directionKnowledgeLost);
}
