package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class PermissionRationaleListener implements
		DialogInterface.OnClickListener {

	final PermissionHelper manager;

	final Activity activity;

	public PermissionRationaleListener(PermissionHelper manager,
			Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog, then shows the system prompt for the pending permission, using its
		// request code as the request id; pendingRequest must be set.
		dialog.dismiss();
		PermissionHelper helper = manager;
		PermissionHelper
				.requestPermissionsNative(
						activity,
						manager.pendingRequest.permission,
						manager.pendingRequest.requestCode);
	}

}
