/*
 * Dispatched by AbstractHint.show once the view has been added and starts fading in.
 */
package unnamed;

public class HintShowEvent {
    public final Hint hint;

    public HintShowEvent(Hint hint) {
        this.hint = hint;
    }
}
