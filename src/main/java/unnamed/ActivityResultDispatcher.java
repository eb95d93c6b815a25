/*
 * Asks for storage permission before starting a request for a file path. It also passes activity
 * results to the pending resultCallback, which is dropped once it reports a result as handled.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;

public final class ActivityResultDispatcher {
	final FolderCallback host;
	IntentLauncher resultCallback;

	public ActivityResultDispatcher(FolderCallback host) {
		this.host = host;
	}

	public final void startForResult(Fragment fragment, String absoluteFilePath, boolean treePathDiff) {


		AppServices.getPermissionHelper().requestStoragePermission(new PermissionGrantCallback(this, treePathDiff, fragment, absoluteFilePath));
	}

	/**
	 * Returns true only when a pending callback accepts the result. That callback is then cleared,
	 * so each callback handles at most one result.
	 */
	public final boolean handleResult(int requestCode, int resultCode, Intent data) {
		if (resultCallback != null && resultCallback.onActivityResult(requestCode, resultCode, data)) {
			resultCallback = null;
			return true;
		}

		return false;
	}
}
