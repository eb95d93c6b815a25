/*
 * Tells by view id whether clicking a panel child collapses it with animation.
 */
package unnamed;

public interface ChildClickFilter {

	boolean acceptsChildId(int childId);

}
