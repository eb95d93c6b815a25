/*
 * Dialog step that DownloadController creates. show requests storage permission before the
 * DownloadFragment appears, and dismissal runs waitForWifi. For an added download not yet checked,
 * that loop decides whether to postpone it. Small downloads of known size pass, no connection
 * postpones, and otherwise the stored PostponeAction decides, or for ASK this dialog is replaced
 * by WifiPostponeDialog. Every other exit ends the dialog and calls finishDownload.
 */
package unnamed;

import android.content.Context;

final class WifiCheckDialog extends BaseDialog {
    final DownloadController controller;

    public WifiCheckDialog(DownloadController downloadController, Context context) {
        super((BaseActivity) context);
        this.controller = downloadController;
    }

    @Override
    public final void show() {
        AppServices.getPermissionHelper().requestStoragePermission(new WifiCheckCallback(this));
    }

    @Override
    public final void onDismissed() {
        waitForWifi();
    }

    final void waitForWifi() {
        while (controller.downloadAdded && !controller.wifiChecked) {
            AppServices.getNetworkMonitor();
            boolean connected = NetworkMonitor.getNetworkState().isConnected();
            // A known size no larger than FileUtils.getMaxFileSize passes without a check.
            // Example: with a 10 MB limit, a 5 MB download exits the loop.
            if (controller.download.isSizeKnown() && controller.download.totalBytes <= FileUtils.getMaxFileSize()) {
                break;
            }
            if (!connected) {
                controller.postponed = true;
                break;
            }
            controller.wifiChecked = true;
            PostponeAction postponeAction = PostponeAction.values()[controller.settings.getInt("downloads_wifi_postpone_action")];
            if (postponeAction == PostponeAction.ASK) {
                if (dialog != null) {
                    release();
                }
                showWith(WifiPostponeDialog.newInstance(controller.download));
                return;
            }
            controller.postponed = postponeAction == PostponeAction.WAIT;
        }
        super.onDismissed();
        controller.finishDownload();
    }

    final void showNow() {
        super.show();
    }

    @Override
    public final ManagedFragment createDialog() {
        return DownloadFragment.newInstance(controller.download);
    }
}
