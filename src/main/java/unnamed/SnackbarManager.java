package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jensdriller.libs.undobar.UndoBar;
import com.opera.android.undo.OperaUndoBarView;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows one snackbar at a time in the bar while the rest wait in queue. current is the one on
 * screen and is null when idle.
 */
public final class SnackbarManager {
    public final Activity activity;
    public UndoBar bar;
    private final SnackbarUndoBarListener callbacks = new SnackbarUndoBarListener(this, (byte) 0);
    public Snackbar current;
    private final Handler handler = new Handler();
    private final Runnable hideRunnable = new HideRunnable(this, (byte) 0);
    /**
     * First in, first out: showNext always takes index 0.
     */
    public final List queue = new LinkedList();

    /** Where an offered update of the app comes from; set at the deferred start. */
    public UpdateConnection connection;
    /** The snackbar that offers the update, while it waits or shows. */
    public Snackbar snackbar;

    public SnackbarManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates the bar at the bottom of parent; until then every snackbar waits in the queue, and
     * the first one waiting shows now.
     */
    public final void attachBar(ViewGroup parent) {
        if (this.bar != null) {
            return;
        }
        OperaUndoBarView view = (OperaUndoBarView) LayoutInflater.from(this.activity).inflate(R.layout.undo_bar, parent, false);
        parent.addView(view);
        this.bar = new UndoBar(view);
        if (this.current == null && hasQueued()) {
            showNext();
        }
    }

    /** An update is offered and its snackbar is not up yet. */
    public final boolean shouldShowUpdate() {
        return this.connection != null && this.snackbar == null && this.connection.hasUpdate();
    }

    /** Offers the update in a snackbar whose action opens its address. */
    public final void showUpdateSnackbar() {
        this.snackbar = Snackbar.makeText(this.activity, R.string.update_available_message)
                .setAction(R.string.update_button, 0, new UpdateSnackbarCallback(this));
        this.snackbar.show(false);
    }

    /** Takes the update snackbar away, whether it shows or still waits. */
    public final void dismiss() {
        if (this.snackbar == null) {
            return;
        }
        if (isShowing(this.snackbar)) {
            dismissCurrent();
        } else {
            this.queue.remove(this.snackbar);
        }
        this.snackbar = null;
    }

    public final boolean isShowing(Snackbar snackbar) {
        return this.current != null && this.current.equals(snackbar);
    }

    /**
     * The action text and icon are read from current, not from the argument, so current must
     * already be set, as showSnackbar does.
     */
    public final void updateBar(Snackbar snackbar) {
        UndoBar bar = this.bar;
        bar.setMessage(snackbar.text);
        OperaUndoBarView operaUndoBarView = (OperaUndoBarView) this.bar.getView();
        boolean multiline = snackbar.multiline;
        operaUndoBarView.messageText.setSingleLine(!multiline);
        // Multiline lifts the line limit. Otherwise the text stays on one line and is ellipsized
        // at the end.
        operaUndoBarView.messageText.setMaxLines(multiline ? Integer.MAX_VALUE : 1);
        operaUndoBarView.messageText.setEllipsize(TextUtils.TruncateAt.END);
        CharSequence charSequence = this.current.actionText;
        operaUndoBarView.undoButton.setText(charSequence);
        operaUndoBarView.updateVisibility();
        int i = this.current.iconResId;
        Drawable drawable = i != 0 ? DrawableUtils.getDrawable(operaUndoBarView.getContext(), i) : null;
        operaUndoBarView.undoButton.setDirectionalDrawables(drawable, null, true);
        operaUndoBarView.updateVisibility();
    }

    public final void dismissCurrent() {
        this.bar.hide(true);
        scheduleNext();
    }

    /**
     * With snackbars waiting, the next one appears after 300 ms. Removing the pending runnable
     * first keeps only one switch scheduled. With nothing queued, current is cleared at once.
     */
    final void scheduleNext() {
        if (hasQueued()) {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 300);
            return;
        }
        clearCurrent();
    }

    public final boolean hasQueued() {
        return this.queue.size() > 0;
    }

    final void clearCurrent() {
        // Detaching the callbacks keeps later bar events from reaching a snackbar that is no
        // longer current.
        this.bar.setListener(null);
        this.current = null;
    }

    public final void showSnackbar(Snackbar snackbar) {
        // Set before updateBar, which reads current.
        this.current = snackbar;
        this.bar.setListener(this.callbacks);
        this.bar.setDuration(snackbar.duration);
        UndoBar bar = this.bar;
        // show() cancels any running animation before the fade in to full alpha starts.
        bar.show();
        updateBar(snackbar);
    }

    public final void showNext() {
        // remove(0) throws on an empty list, so callers check hasQueued first.
        showSnackbar((Snackbar) this.queue.remove(0));
    }
}
