package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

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
    private final SnackbarCallbacks2 callbacks = new SnackbarCallbacks2(this, (byte) 0);
    public Snackbar current;
    private final Handler handler = new Handler();
    private final Runnable hideRunnable = new HideRunnable(this, (byte) 0);
    /**
     * First in, first out: showNext always takes index 0.
     */
    public final List queue = new LinkedList();

    public SnackbarManager(Activity activity) {
        this.activity = activity;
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
        operaUndoBarView.messageView.setSingleLine(!multiline);
        // Multiline lifts the line limit. Otherwise the text stays on one line and is ellipsized
        // at the end.
        operaUndoBarView.messageView.setMaxLines(multiline ? Integer.MAX_VALUE : 1);
        operaUndoBarView.messageView.setEllipsize(TextUtils.TruncateAt.END);
        CharSequence charSequence = this.current.actionText;
        operaUndoBarView.actionButton.setText(charSequence);
        operaUndoBarView.refreshLayout();
        int i = this.current.iconResId;
        Drawable drawable = i != 0 ? DrawableUtils.getDrawable(operaUndoBarView.getContext(), i) : null;
        operaUndoBarView.actionButton.setIcon(drawable, null, true);
        operaUndoBarView.refreshLayout();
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
