/*
 * Carries the connection flag set by setConnected; the byte constructor argument is ignored.
 */
package unnamed;

public class StateChangedEvent {
    public final boolean enabled;

    StateChangedEvent(boolean enabled, byte b){
        this(enabled);
    }

    private StateChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
