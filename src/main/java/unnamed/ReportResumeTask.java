/*
 * Dispatches an ActivityLaunchInfo carrying the controller's hasExternalUrl flag, the activity's
 * current intent and the activity; onResume posts it 500 ms after a restore.
 */
package unnamed;

final class ReportResumeTask implements Runnable {
    final SessionRestoreController controller;

    ReportResumeTask(SessionRestoreController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        EventBus.dispatchEvent(new ActivityLaunchInfo(this.controller.hasExternalUrl, this.controller.activity.getIntent(), this.controller.activity));
    }
}
