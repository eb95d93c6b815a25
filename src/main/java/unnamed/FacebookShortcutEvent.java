package unnamed;

/**
 * Sent when a Facebook shortcut started the app.
 */
public class FacebookShortcutEvent {
}
