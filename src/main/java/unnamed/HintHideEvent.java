/*
 * Dispatched when a hint finishes hiding while its timeout task was still pending.
 */
package unnamed;

public class HintHideEvent {
    public final Hint hint;

    HintHideEvent(Hint hint) {
        this.hint = hint;
    }
}
