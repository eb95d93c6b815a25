/*
 * Event carrying one final flag, start, which both constructors set before it is read.
 */
package unnamed;

public class OmniBarFocusEvent {
    public final boolean start;

    public OmniBarFocusEvent(boolean start, byte marker) {
        this(start);
    }

    private OmniBarFocusEvent(boolean start) { this.start = start; }
}
