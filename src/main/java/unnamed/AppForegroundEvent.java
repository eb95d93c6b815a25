package unnamed;

/**
 * The app moved between foreground and background.
 */
public class AppForegroundEvent {
    public final boolean foreground;

    public AppForegroundEvent(boolean foreground) {
        this.foreground = foreground;
    }
}
