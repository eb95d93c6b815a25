/*
 * Event naming the hint type that HintEventListener should try to show.
 */
package unnamed;

public class HintShownEvent {
    public final HintType type;

    public HintShownEvent(HintType hintType) {
        this.type = hintType;
    }
}
