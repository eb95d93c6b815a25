/*
 * Cancelling the second permission dialog completes the PermissionHelper request with false, just
 * as the first dialog's cancel listener does.
 */
package unnamed;

import android.content.DialogInterface;

public final class SecondaryPermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    final PermissionHelper owner;

    public SecondaryPermissionDialogCancelListener(PermissionHelper permissionHelper) {
        this.owner = permissionHelper;
    }

    public final void onCancel(DialogInterface dialog) {
        this.owner.complete(false);
    }
}
