/*
 * Main-thread handler for message 1: it drops queued duplicates, then reschedules itself whenever
 * u returns a non-negative delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
	MessageHandler(Looper mainLooper) {
		super(mainLooper);
	}

	@Override
	public final void handleMessage(Message msg) {
		PlatformBridge.handler.removeMessages(1);
		int delay = PlatformBridge.u();
		if (delay >= 0) {
			PlatformBridge.scheduleCleanup(delay);
		}
	}
}
