/*
 * Cancelling the permission dialog completes the owning PermissionHelper's request with false.
 */
package unnamed;

import android.content.DialogInterface;

public final class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {
    final PermissionHelper owner;

    public PermissionDialogCancelListener(PermissionHelper permissionHelper) {
        this.owner = permissionHelper;
    }

    public final void onCancel(DialogInterface dialog) {
        this.owner.complete(false);
    }
}
