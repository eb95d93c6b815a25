package unnamed;

/**
 * The app went to the background; the foreground time so far is reported.
 */
public class AppBackgroundEvent {
}
