/*
 * Holds snackbar records until a layout is attached, then moves them all into it in arrival order.
 * dismissNext drops the oldest pending record while no layout is attached, or else asks the layout
 * to dismiss with the MANUAL reason.
 */
package unnamed;

import com.opera.android.snackbar.SnackbarLayout;

import java.util.LinkedList;
import java.util.Queue;

public final class SnackbarQueue {
    public SnackbarLayout layout;
    public Queue pending = new LinkedList();

    public final void attach(SnackbarLayout recent) {
        this.layout = recent;
        if (pending.size() > 0) {
            do {
                SnackbarRecord next = (SnackbarRecord) pending.poll();
                layout.enqueue(next);
            } while (pending.size() > 0);
        }
    }

    public final void dismissNext() {
        if (this.layout == null) {
            pending.poll();
        } else {
            this.layout.dismiss(DismissReason.MANUAL);
        }
    }
}
