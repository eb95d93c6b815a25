/*
 * Button handler for the permission dialog: it dismisses the dialog, completes the
 * PermissionHelper request with false, and then opens the system application details settings
 * screen through PermissionHelper.openSettings.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;
    final Activity activity;

    public PermissionDialogClickListener(PermissionHelper permissionHelper, Activity activity) {
        this.owner = permissionHelper;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.complete(false);
        PermissionHelper.openSettings(this.activity, "android.settings.APPLICATION_DETAILS_SETTINGS");
    }
}
