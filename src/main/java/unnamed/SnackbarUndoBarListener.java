/*
 * Forwards the bar's action and dismiss events to the current snackbar's callback, then asks the
 * manager to move on to the next queued snackbar.
 */
package unnamed;

import com.jensdriller.libs.undobar.UndoBar;

final class SnackbarUndoBarListener implements UndoBar.Listener {
    final SnackbarManager manager;

    private SnackbarUndoBarListener(SnackbarManager manager) {
        this.manager = manager;
    }

    SnackbarUndoBarListener(SnackbarManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onUndo() {
        // Relies on current being set, since showSnackbar installs this listener and clearCurrent
        // removes it.
        if (this.manager.current.callback != null) {
            this.manager.current.callback.onAction();
        }
        this.manager.scheduleNext();
    }

    @Override
    public final boolean onDismissRequested() {
        // Without a callback, dismissal is allowed; a refusal keeps the snackbar current and
        // schedules nothing.
        boolean allowed = this.manager.current.callback != null ? this.manager.current.callback.onDismissRequested() : true;
        if (allowed) {
            this.manager.scheduleNext();
        }
        return allowed;
    }
}
