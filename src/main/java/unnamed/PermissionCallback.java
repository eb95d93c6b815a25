package unnamed;

/**
 * Runs the bound task if the permission was granted.
 */
final class PermissionCallback implements PermissionResultCallback {
	final Runnable onGranted;

	PermissionCallback(Runnable onGranted) {
		this.onGranted = onGranted;
	}

	@Override
	public final void onResult(boolean permitted) {
		// On denial nothing runs and nothing is reported.
		if (permitted == true) {
			onGranted.run();
		}
	}
}
