/*
 * Bus subscriber that acts only on SHOW_EULA actions: it requests navigation to the license
 * agreement page in the background, then posts an OptionalTask.
 */
package unnamed;

final class SyncEulaListener {
    private SyncEulaListener() {
    }

    SyncEulaListener(byte b) {
        this();
    }

    @Subscribe
    public final void onEulaAction(SyncActionEvent syncActionEvent) {
        if (syncActionEvent.action == SyncActionType.SHOW_EULA) {
            NavigationRequestBuilder builder = UrlIntent
                    .builder("http://www.vendor.example/eula/browser/android");
            builder.tabId = AnalyticsKeys.UI;
            EventBus.dispatchEvent((builder.setOpenInBackground(true).build()));
            EventBus.dispatchEvent(new OptionalTask());
        }
    }
}
