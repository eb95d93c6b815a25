/*
 * Dispatched by AutoDismissRunnable after it disables a hint whose timeout fired.
 */
package unnamed;

public class HintTimeoutEvent {
    public final Hint hint;

    public HintTimeoutEvent(Hint hint) {
        this.hint = hint;
    }
}
