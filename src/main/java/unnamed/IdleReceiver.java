/*
 * Broadcast receiver that, on any intent it receives, makes its IdleStateMonitor re-read the
 * device idle mode and notify listeners if it changed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IdleReceiver extends BroadcastReceiver {
    final IdleStateMonitor owner;

    private IdleReceiver(IdleStateMonitor owner) {
        super();
        this.owner = owner;
    }

    IdleReceiver(IdleStateMonitor owner, byte unused) {
        this(owner);
    }

    public final void onReceive(Context context, Intent intent) {
        owner.refreshIdleState();
    }
}
