/*
 * Immutable event that carries the requested toolbar visibility and whether the change should
 * animate.
 */
package unnamed;

public class ToolbarVisibilityEvent {

    public final boolean visible;
    public final boolean animated;

    public ToolbarVisibilityEvent(boolean visible, boolean animated) {
        super();
        this.visible = visible;
        this.animated = animated;
    }
}
