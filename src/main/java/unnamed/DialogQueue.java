/*
 * Queues dialog factories per tab and shows one only when no dialog is current. enqueue adds a
 * request and calls showNext, which shows the oldest request for the current tab or for no tab,
 * stores it in currentDialog and hooks dismiss and cancel listeners.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DialogQueue {
    public final List pendingDialogs;
    private boolean shown;
    private final ActivityProvider tabProvider;
    public LoadHandle currentDialog;

    public DialogQueue(ActivityProvider tabProvider) {
        pendingDialogs = new ArrayList();
        shown = true;
        this.tabProvider = tabProvider;
    }

    public final void enqueue(DialogFactory factory, Tab tab) {
        pendingDialogs.add(new LoadHandle(factory, tab));
        showNext();
    }

    public final void showNext() {
        Tab current = tabProvider.getController();
        // Nothing is shown while shown is false or a dialog is already current; requests stay
        // pending.
        if (!shown || (currentDialog != null ? true : false)) {
            return;
        }

        Iterator iterator = pendingDialogs.iterator();
        while (iterator.hasNext()) {
            LoadHandle dialog = (LoadHandle) iterator.next();
            if (dialog.controller == current || dialog.controller == null) {
                // The loop returns right after this removal, so the iterator is not advanced after
                // the list changes.
                pendingDialogs.remove(dialog);
                currentDialog = dialog;
                Activity activity = tabProvider.getActivity();
                dialog.action = dialog.loader.createDialog(activity, dialog.controller);
                CancelableDialog cancelDialog = dialog.action;
                cancelDialog.setOnDismissListener(new DismissListener(this));
                cancelDialog.setOnCancelListener(new CancelListener(this, dialog));
                cancelDialog.show();
                return;
            }
        }
    }
}
