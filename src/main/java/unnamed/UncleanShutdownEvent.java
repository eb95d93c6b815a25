package unnamed;

/**
 * Sent at start when the previous run did not end cleanly.
 */
public class UncleanShutdownEvent {
}
