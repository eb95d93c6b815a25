package unnamed;

/**
 * Posted after the user answered the page display-mode prompt.
 */
public class DisplayModeEvent {
    /** True when the positive answer switched the page to the other display mode. */
    public final boolean accepted;

    public DisplayModeEvent(boolean accepted) {
        this.accepted = accepted;
    }
}
