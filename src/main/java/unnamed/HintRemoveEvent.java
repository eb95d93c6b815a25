/*
 * Dispatched when a fade-out ends and no timeout task is pending, for example after the timeout
 * already ran.
 */
package unnamed;

public class HintRemoveEvent {
    public final Hint hint;

    HintRemoveEvent(Hint hint) {
        this.hint = hint;
    }
}
