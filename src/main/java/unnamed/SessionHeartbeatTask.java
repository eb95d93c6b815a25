/*
 * Timeout task that reportSessionPause posts three hours ahead. Unless the controller is still in
 * startup, it reports a zero-length pause, which also re-arms the task.
 */
package unnamed;

final class SessionHeartbeatTask implements Runnable {
    final SessionRestoreController controller;

    SessionHeartbeatTask(SessionRestoreController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!this.controller.startup) {
            long currentTimeMillis = System.currentTimeMillis();
            this.controller.reportSessionPause(currentTimeMillis, currentTimeMillis);
        }
    }
}
