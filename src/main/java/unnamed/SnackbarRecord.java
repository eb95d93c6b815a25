/*
 * Describes a snackbar with a callback, fixed layout and message resource ids and no action; state
 * is mutable and starts at 0.
 */
package unnamed;

public final class SnackbarRecord {
    public final SnackbarCallback callback;
    public final int layoutRes;
    public final int messageRes;
    public final int actionRes;
    public int state;

    public SnackbarRecord(SnackbarCallback callback, byte unused) {
        this(callback);
    }

    private SnackbarRecord(SnackbarCallback callback) {
        this.layoutRes = 2131558852;
        this.messageRes = 2131558853;
        this.actionRes = 0;
        this.callback = callback;
    }
}
