/*
 * Immutable wrapper that holds one TextCallback, fixed at construction.
 */
package unnamed;

public class CallbackHolder {
    public final TextCallback callback;

    public CallbackHolder(TextCallback callback) {
        this.callback = callback;
    }
}
