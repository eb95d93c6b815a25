package unnamed;

/**
 * Int constants, numbered from 1, for how a choice dialog ended, as passed to
 * ChoiceCallback.onChoice.
 */
public final class DialogResult {
    /** The positive button was pressed. */
    public static final int POSITIVE = 1;
    /** The negative button was pressed. */
    public static final int NEGATIVE = 2;
    /** The dialog was cancelled without a choice. */
    public static final int CANCELLED = 3;

    private DialogResult() {
    }
}
