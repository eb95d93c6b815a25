package unnamed;

/**
 * Int constants for why a snackbar went away, as SnackbarLayout reports them to its callback.
 */
public final class DismissReason {
    /** Its action was pressed. */
    public static final int ACTION = 1;
    /** Its time ran out. */
    public static final int TIMEOUT = 2;
    /** The app dismissed it. */
    public static final int MANUAL = 3;
    /** A dismissal that the activity is not told about. */
    public static final int SECOND = 4;

    private DismissReason() {
    }
}
