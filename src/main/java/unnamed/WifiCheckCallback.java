/*
 * Receives the result of WifiCheckDialog's storage permission request: true starts preparing the
 * download and shows the dialog, while false goes straight to waitForWifi.
 */
package unnamed;

final class WifiCheckCallback implements PermissionResultCallback {
    final WifiCheckDialog dialog;

    WifiCheckCallback(WifiCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean connected) {
        if (connected) {
            dialog.controller.download.startPreparing();
            dialog.showNow();
            return;
        }
        dialog.waitForWifi();
    }
}
