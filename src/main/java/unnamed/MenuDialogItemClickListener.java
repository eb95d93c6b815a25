/*
 * Forwards a row tap to the host only while the dialog is added, not being removed, and has no
 * saved state. The dialog is closed only when the host says it handled the id.
 */
package unnamed;

import android.view.View;

final class MenuDialogItemClickListener implements View.OnClickListener {

    final MenuDialogFragment dialog;

    /**
     * Constructor.
     * 
     * @param dialog The dialog.
     */
    MenuDialogItemClickListener(MenuDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.dialog.isRemoving()
            && this.dialog.isAdded()
            && !this.dialog.isStateSaved()
            && this.dialog.host.onItemSelected(view.getId())) {

            this.dialog.dismiss();
        }
    }
}
