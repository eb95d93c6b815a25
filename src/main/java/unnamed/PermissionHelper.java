/*
 * Tracks runtime permission requests and a count per permission stored in the PERMISSIONS
 * preferences. requestPermission answers at once when the permission is already granted. Otherwise
 * it stores one PendingAction and dispatches it on EventBus, and the request finishes when
 * complete reports the result. A granted result resets the stored count to 0 before the callback
 * runs.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

public final class PermissionHelper
{

	public final SharedPreferences preferences;

	/**
	 * Holds at most one request; a new requestPermission replaces an unfinished one.
	 */
	public PendingAction pendingRequest;

	public PermissionHelper() {
		preferences = AppServices.getPreferences(PrefKey.PERMISSIONS);
	}

	/**
	 * Starts intentAction with this app's package as data; if no activity handles it, nothing
	 * happens.
	 */
	public static void openSettings(Activity activity,
			String intentAction) {
		try {
			Intent intent = new Intent(intentAction);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	public final void requestStoragePermission(PermissionResultCallback callback) {
		requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", callback,
				R.string.extstorage_perm_rationale);
	}

	public final void requestPermission(String permissionName,
			PermissionResultCallback callback, int requestCode) {
		if (hasPermission(permissionName)) {
			finishRequest(permissionName, callback, true);
		} else {
			pendingRequest = new PendingAction(permissionName,
					callback, requestCode);
			EventBus.dispatchEvent(new ActionHolder(pendingRequest));
		}
	}

	/**
	 * 0 is PackageManager.PERMISSION_GRANTED; a RuntimeException thrown by the check yields false.
	 */
	public static boolean hasPermission(String permissionName) {
		boolean result = false;
		try {
			result = ContextCompat.checkSelfPermission(AppServices.getAppContext(),
					permissionName) == 0;
		} catch (RuntimeException e) {
		}
		return result;
	}

	/**
	 * Writes to preferences only when the result is granted and a nonzero count is stored; a
	 * denial leaves the count as it is.
	 */
	private void finishRequest(String permissionName,
			PermissionResultCallback callback, boolean result) {
		if (result && getDenialCount(permissionName) != 0)
			preferences.edit().putInt(permissionName, 0).apply();
		callback.onResult(result);
	}

	/**
	 * Stored under the permission name itself, and 0 when absent.
	 */
	public final int getDenialCount(String permissionName) {
		return preferences.getInt(permissionName, 0);
	}

	public static void requestPermissionsNative(Activity activity,
			String permission, int requestId) {
		android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] { permission },
				requestId);
	}

	/**
	 * Needs pendingRequest to be set, since its fields are read without a check; it is cleared
	 * after the callback returns.
	 */
	public final void complete(boolean result) {
		finishRequest(pendingRequest.permission, pendingRequest.callback,
				result);
		pendingRequest = null;
	}
}
