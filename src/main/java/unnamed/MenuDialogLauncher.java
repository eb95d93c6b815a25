/*
 * Presents the menu as a dialog. Starting builds a new dialog titled with the tag and publishes
 * it, wrapped in a holder, on the event bus. When an anchor is given, the dialog is also passed to
 * a helper keyed on the anchor's layout. The launcher registers itself as a dismiss listener, so
 * any dismissal clears the dialog and tells the host.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class MenuDialogLauncher extends ActionMenuBase implements Runnable {

    private MenuDialogFragment dialog;
    private final String tag;
    private final View anchor;

    public MenuDialogLauncher(
        ActionMenuSource source, View anchor, String tag) {

        super(source);

        this.anchor = anchor;
        this.tag = tag;
    }

    public MenuDialogLauncher(
        List items, ActionMenuHost host, String tag) {

        super(items, host);

        this.anchor = null;
        this.tag = tag;
    }

    @Override
    public final void onActionStart() {
        this.dialog = new MenuDialogFragment(this.items, this.host);
        this.dialog.title = this.tag;
        this.dialog.addDismissListener(this);

        final RefHolder holder = new RefHolder(this.dialog);

        EventBus.dispatchEvent(holder);

        if (this.anchor != null) {
            SettingsFragment.runWhenLaidOut(this.anchor, this.dialog);
        }
    }

    @Override
    public final void onActionEnd() {
        this.dialog.dismiss();
    }

    @Override
    public final void run() {
        this.dialog = null;
        this.host.onActionModeClosed(this);
    }
}
