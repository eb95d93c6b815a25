package unnamed;

/**
 * Dispatched when a load of the pushed content has ended; the startup screens offer a retry
 * when it failed.
 */
public class PushedContentEvent {
    public final boolean succeeded;

    PushedContentEvent(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
