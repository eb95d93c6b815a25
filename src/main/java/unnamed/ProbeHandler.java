/*
 * Starts ConnectivityChecker's current probe when the delayed message arrives. The PENDING check
 * skips a task that has already started, which AsyncTask would reject, and a null task means the
 * probe was cancelled.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

final class ProbeHandler extends Handler {
    final ConnectivityChecker owner;

    private ProbeHandler(ConnectivityChecker owner) {
        this.owner = owner;
    }

    ProbeHandler(ConnectivityChecker owner, byte marker) {
        this(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (owner.probeTask != null && owner.probeTask.getStatus() == AsyncTask.Status.PENDING) {
            TaskExecutor.execute(owner.probeTask, new Void[0]);
        }
    }
}
