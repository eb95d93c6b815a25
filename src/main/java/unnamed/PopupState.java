package unnamed;

/**
 * States of a SlidingPopupView, in the order it runs through them. It also counts the popups that
 * are in their show animation, during which the browser ignores the back key (a dismiss is ignored
 * then anyway).
 */
public final class PopupState {
    public static final int HIDDEN = 1;
    public static final int SHOWING = 2;
    public static final int SHOWN = 3;
    public static final int HIDING = 4;

    /** Popups between the start and the end of their show animation. */
    private static int showing;

    private PopupState() {
    }

    /** Whether some popup is in its show animation. */
    public static boolean isShowing() {
        return showing > 0;
    }

    /** Called on the UI thread as a popup enters SHOWING. */
    static void onShowStarted() {
        showing++;
    }

    /** Called on the UI thread as a popup leaves SHOWING, for SHOWN or removal. */
    static void onShowEnded() {
        if (showing > 0) {
            showing--;
        }
    }
}
