package unnamed;

/**
 * Display modes of PullSpinner. IDLE is the mode before the spinner is placed: SLIDING moves it
 * with the pull, CENTERED keeps it in the middle of the view, FADING fades it in place.
 */
public final class SpinnerMode {
    public static final int IDLE = 0;
    public static final int SLIDING = 1;
    public static final int CENTERED = 2;
    public static final int FADING = 3;

    private SpinnerMode() {
    }
}
