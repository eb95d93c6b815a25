/*
 * Acts on a storage-permission answer by starting one of two folder pickers. In tree mode it
 * launches the system document picker and stores the launcher on the dispatcher. In the other mode
 * it opens the app's own folder picker at a starting path, and picked folders go back to the
 * dispatcher's host through PickerItemAction. A denied permission does nothing.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;

final class PermissionGrantCallback implements PermissionResultCallback {
    final ActivityResultDispatcher host;
    final boolean treeMode;
    final Fragment fragment;
    final String path;

    PermissionGrantCallback(ActivityResultDispatcher dispatcher, boolean treeMode, Fragment fragment, String path) {
        host = dispatcher;
        this.treeMode = treeMode;
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void onResult(boolean granted) {
        if (granted) {
            if (treeMode) {
                ActivityResultDispatcher host = this.host;
                Fragment fragment = this.fragment;
                // The launcher is stored before starting and cleared if start fails, so the host
                // never keeps a launcher that did not launch.
                host.resultCallback = IntentLauncher.createDocumentLauncher(host.host);
                if (!host.resultCallback.start(fragment)) {
                    host.resultCallback = null;
                }
            } else {
                ActivityResultDispatcher host = this.host;
                String path = this.path;
                // Below API 19 the path is used unchanged. From API 19 it is replaced by the
                // resolved media path, or by the default downloads path when resolution gives
                // null.
                if (Build.VERSION.SDK_INT >= 19) {
                    Uri uri = Uri.parse(path);
                    Uri mediaUri = IoUtils.resolveMediaUri(AppServices.getAppContext(), uri, true);
                    if (mediaUri != null) {
                        // Strip the "file://" scheme prefix
                        path = mediaUri.toString().substring(7);
                    } else {
                        AppSettings.getSettings();
                        path = SettingsManager.getDefaultDownloadsPath();
                    }
                }
                FolderPickerFragment.showPicker(path, new PickerItemAction(host));
            }
        }
    }
}
