package unnamed;

/**
 * Event sent when the top toolbar starts to show or hide, either animated or at once.
 */
public class TopToolbarChangeEvent {
    public final boolean animated;
    public final boolean shown;

    public TopToolbarChangeEvent(boolean animated, boolean shown) {
        this.animated = animated;
        this.shown = shown;
    }
}
