/*
 * Tracks whether the device is in idle mode and tells registered listeners when that changes. The
 * constructor reads the initial state. refreshIdleState, called by the IdleReceiver the monitor
 * owns, re-reads the state and notifies each listener only when it differs from the previous
 * value.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

public final class IdleStateMonitor {
    public final List listeners;
    public final IdleReceiver receiver;
    private final PowerManager powerManager;
    public final Context context;
    public boolean idle;

    public IdleStateMonitor(Context context) {
        listeners = new ArrayList();
        receiver = new IdleReceiver(this, (byte) 0);
        this.context = context;
        powerManager = (PowerManager) context.getSystemService("power");
        idle = queryIdleMode();
    }

    private boolean queryIdleMode() {
        // isDeviceIdleMode exists only from API 23, so older devices always report not idle.
        return Build.VERSION.SDK_INT >= 23 ? powerManager.isDeviceIdleMode() : false;
    }

    public final void refreshIdleState() {
        MainThread.init();
        boolean prevIdle = idle;
        idle = queryIdleMode();
        if (prevIdle != idle) {
            for (IdleListener listener : (List<IdleListener>) listeners) {
                boolean z = idle;
                listener.onIdleChanged();
            }
        }
    }
}
