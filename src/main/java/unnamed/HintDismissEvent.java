/*
 * Dispatched last when a hint's fade-out ends, after the hide or remove event.
 */
package unnamed;

public class HintDismissEvent {
    public final Hint hint;

    public HintDismissEvent(Hint hint) {
        this.hint = hint;
    }
}
