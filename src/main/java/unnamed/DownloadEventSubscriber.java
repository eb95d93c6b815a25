/*
 * Event-bus subscriber that records on its DownloadController what happens to the controller's
 * download while the dialog is open. Added and postpone events count only when their download
 * equals the controller's, while any MediaLaunchedEvent sets mediaLaunched whatever download it
 * concerns.
 */
package unnamed;

final class DownloadEventSubscriber {
    final DownloadController controller;

    private DownloadEventSubscriber(DownloadController controller) {
        this.controller = controller;
    }

    DownloadEventSubscriber(DownloadController controller, byte b) {
        this(controller);
    }

    @Subscribe
    public final void onDownloadAdded(DownloadAddedEvent downloadAddedEvent) {
        if (downloadAddedEvent.download.equals(controller.download)) {
            controller.downloadAdded = true;
        }
    }

    @Subscribe
    public final void onWifiPostponeChanged(WifiPostponeChangedEvent wifiPostponeChangedEvent) {
        if (wifiPostponeChangedEvent.download.equals(controller.download)) {
            controller.postponed = wifiPostponeChangedEvent.postpone;
            // When the user asked to remember the choice, its PostponeAction ordinal becomes the
            // stored default that WifiCheckDialog.waitForWifi reads later instead of asking.
            if (wifiPostponeChangedEvent.remember) {
                PostponeAction postponeAction;
                if (controller.postponed) {
                    postponeAction = PostponeAction.WAIT;
                } else {
                    postponeAction = PostponeAction.START;
                }
                controller.settings.putInt2("downloads_wifi_postpone_action", postponeAction.ordinal());
            }
        }
    }

    @Subscribe
    public final void onMediaLaunched(MediaLaunchedEvent mediaLaunchedEvent) {
        controller.mediaLaunched = true;
    }
}
