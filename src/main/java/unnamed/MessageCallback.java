/*
 * Turns message 1 on AdAdapter's handler, the delayed retry sent after a failed load, into a
 * refillPending call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MessageCallback implements Handler.Callback {
	final AdAdapter owner;

	MessageCallback(AdAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean handled;
		switch (msg.what) {
			case 1:
				owner.refillPending();
				handled = true;
				break;
			default:
				// Returning false lets the Handler's own handleMessage process any other message.
				handled = false;
				break;
		}
		return handled;
	}

}
