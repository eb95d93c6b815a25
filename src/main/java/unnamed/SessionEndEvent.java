package unnamed;

/**
 * The browsing session ended; the foreground time so far is reported.
 */
public class SessionEndEvent {
}
