package unnamed;

/**
 * The buttons of a page error dialog: OK ("Try again"), RELOAD, or YES_NO.
 */
public final class ErrorDialogType {
    public static final int OK = 0;
    public static final int RELOAD = 1;
    public static final int YES_NO = 2;

    private ErrorDialogType() {
    }
}
