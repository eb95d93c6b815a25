/*
 * Handles both buttons of the disconnect dialog. The dialog is always dismissed, and only the
 * positive button logs out of sync, shows a toast and pops the back stack to the stored fragment
 * name.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

final class SyncDisconnectClickListener implements DialogInterface.OnClickListener {
    final SyncDisconnectDialogFragment owner;
    final String fragmentName;

    SyncDisconnectClickListener(SyncDisconnectDialogFragment owner, String fragmentName) {
        this.owner = owner;
        this.fragmentName = fragmentName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative button only dismisses.
        if (n == -1) {
            AppServices.getSyncManager().reset();
            Toast.makeText(this.owner.getContext(), 2131558750, Toast.LENGTH_LONG).show();
            this.owner.getFragmentManager().popBackStack(this.fragmentName, 0);
        }
    }
}
