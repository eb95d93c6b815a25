/*
 * Reports the current grant status of a set of permissions straight to an activity's
 * permission-result callback, with no request shown to the user. Each entry in the result array is
 * the PackageManager answer for the permission at the same index, PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

final class PermissionChecker implements Runnable {
    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionChecker(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // The activity must implement OnRequestPermissionsResultCallback; otherwise the cast at
        // the end throws ClassCastException.
        int[] permissionResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        int permissionCount = permissions.length;
        for(int i = 0; i < permissionCount; i = i + 1) {
            permissionResults[i] = packageManager.checkPermission(permissions[i], packageName);
        }

        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, permissionResults);
    }
}
