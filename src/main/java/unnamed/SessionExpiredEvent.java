/*
 * Stateless event that onResume dispatches after replacing an expired session with a fresh tab.
 */
package unnamed;

public class SessionExpiredEvent {
    SessionExpiredEvent(byte ignored) {
        this();
    }

    private SessionExpiredEvent() {
    }
}
