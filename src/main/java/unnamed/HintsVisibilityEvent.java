package unnamed;

/**
 * Tells the visible hint fragment whether its hints may show.
 */
public class HintsVisibilityEvent {
    public final boolean visible;

    public HintsVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
