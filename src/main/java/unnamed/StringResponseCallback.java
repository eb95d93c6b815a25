/*
 * Reads the whole response body into a String and passes it to an EventsCallback; failures are
 * forwarded, and a null listener ignores both.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class StringResponseCallback extends ResponseCallback {

	private final EventsCallback listener;

	StringResponseCallback(EventsCallback l) {
		this.listener = l;
	}

	@Override
	public final void onData(HttpResponse resp) throws IOException {
		String result = null;
		InputStream is = resp.getInputStream();
		// With no stream, onSuccess receives null.
		if (is != null) {
			// An IOException from reading propagates, and the listener is not told.
			result = IoUtils.readString(is);
		}
		if (listener != null) {
			listener.onSuccess(result);
		}
	}

	@Override
	public final void onFail() {
		if (listener != null) {
			listener.onFailure();
		}
	}
}
