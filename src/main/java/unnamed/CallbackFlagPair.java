/*
 * Immutable pair of a BrowserCallback and a boolean, both fixed at construction.
 */
package unnamed;

public class CallbackFlagPair {
    public final BrowserCallback callback;
    public final boolean flag;

    public CallbackFlagPair(BrowserCallback callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
    }
}
