/*
 * Broadcast receiver that wraps each received context and intent together in one ContextIntent and
 * forwards it to the EventBus for other listeners to handle.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BroadcastRelay extends BroadcastReceiver {
    private BroadcastRelay() {
    }

    BroadcastRelay(byte ignored) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EventBus.dispatchEvent(new ContextIntent(context, intent));
    }
}
