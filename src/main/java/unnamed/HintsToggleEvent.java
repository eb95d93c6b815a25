/*
 * Event carrying a flag that HintEventListener stores as the manager's hintsBlocked.
 */
package unnamed;

public class HintsToggleEvent {
    public boolean enabled;

    public HintsToggleEvent(boolean blockHints) {
        this.enabled = blockHints;
    }
}
