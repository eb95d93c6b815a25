/*
 * Posted runnable that starts dialog resizing once the dialog exists. A RadioSettingItem uses its
 * own container-based resizer, and any other dialog uses resizeDialogToView with the anchor. The
 * returned Runnable is added as a dismiss listener, so the layout listener is detached on
 * dismissal.
 */
package unnamed;

import android.view.View;

final class WindowResizeTask implements Runnable {
    final DismissListenerSetter callback;
    final View anchor;

    WindowResizeTask(DismissListenerSetter setter, View view) {
        this.callback = setter;
        this.anchor = view;
    }

    @Override
    public final void run() {
        Object runnable;
        DismissListenerSetter listener = this.callback;
        if (listener instanceof RadioSettingItem) {
            runnable = ((RadioSettingItem) listener).createWindowResizer(listener.getDialog().getWindow(), this.anchor);
        } else {
            runnable = SettingsFragment.resizeDialogToView(this.anchor, listener.getDialog(), false);
        }
        listener.addDismissListener((Runnable) runnable);
    }
}
