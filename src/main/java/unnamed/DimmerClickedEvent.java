package unnamed;

/**
 * Sent when the user tapped the dimmed area.
 */
public class DimmerClickedEvent {
    public final boolean clicked;

    public DimmerClickedEvent(boolean clicked) {
        this.clicked = clicked;
    }
}
