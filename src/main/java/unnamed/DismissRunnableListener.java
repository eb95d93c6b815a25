/*
 * Adapts a Runnable to a dialog dismiss listener, running it each time the dialog reports
 * dismissal.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissRunnableListener implements DialogInterface.OnDismissListener {
    final Runnable action;

    DismissRunnableListener(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.action.run();
    }
}
