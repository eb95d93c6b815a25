/*
 * Runs the editor's refresh on the given looper's thread for message 1 and hands every other
 * message to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {
	private static final int MSG_REFRESH_CONTENTS = 1;

	final ContentRefresher editor;

	RefreshHandler(ContentRefresher editor, Looper looper) {
		super(looper);
		this.editor = editor;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_REFRESH_CONTENTS:
				editor.refresh();
				return;
		}
		super.handleMessage(msg);
	}
}
