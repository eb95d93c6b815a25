package unnamed;

/**
 * Dispatched after a home-screen shortcut to the URL has been requested from the launcher.
 */
public class ShortcutEvent {
    public final String url;

    ShortcutEvent(String url) {
        this.url = url;
    }
}
