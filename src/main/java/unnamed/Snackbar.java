/*
 * Describes one message with an optional action. Factory methods set the text and duration,
 * setAction adds the button, and show posts a SnackbarVisibilityTask on the event bus for the
 * manager to queue or display.
 */
package unnamed;

import android.content.Context;

public final class Snackbar {
    CharSequence actionText;
    SnackbarActionCallback callback;
    final Context context;
    public boolean dismissible;
    /**
     * Passed to the bar's setDuration when the snackbar is shown.
     */
    int duration = 5000;
    int iconResId;
    public boolean multiline;
    public boolean hideOnTimeout;
    public CharSequence text;
    /** Set once the snackbar has been handed to the snackbar manager. */
    boolean enqueued;
    /** Shown before the snackbars already waiting, as show(true) asks. */
    boolean urgent;

    private Snackbar(Context context, CharSequence text) {
        // Only the application context is kept, so the snackbar does not hold the passed context
        // itself.
        this.context = context.getApplicationContext();
        this.text = text;
    }

    public static Snackbar makeText(Context context, int resId) {
        return createSnackbar(context, context.getResources().getText(resId), 5000);
    }

    private static Snackbar createSnackbar(Context context, CharSequence text, int duration) {
        Snackbar snackbar = new Snackbar(context, text);
        snackbar.duration = duration;
        return snackbar;
    }

    /**
     * Uses a duration of 2500 rather than the 5000 used by makeText.
     */
    public static Snackbar makeLongText(Context context, int resId) {
        return createSnackbar(context, context.getResources().getText(resId), 2500);
    }

    public static Snackbar makeText(Context context, CharSequence text) {
        return createSnackbar(context, text, 5000);
    }

    public final Snackbar setAction(int resId, int iconResId, SnackbarActionCallback callback) {
        // A resource id of 0 leaves the action text null.
        this.actionText = resId == 0 ? null : this.context.getResources().getString(resId);
        this.iconResId = iconResId;
        this.callback = callback;
        return this;
    }

    public final void show(boolean hide) {
        // The flag becomes the task's visible field.
        EventBus.dispatchEvent(new SnackbarVisibilityTask(this, hide, (byte) 0));
    }
}
