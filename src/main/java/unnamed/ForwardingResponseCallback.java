/*
 * Adapts response hooks to a PostResultCallback: received data and finish both report success, and
 * failure reports failure; a null listener ignores all three.
 */
package unnamed;

final class ForwardingResponseCallback extends ResponseCallback {

	private final PostResultCallback listener;

	ForwardingResponseCallback(PostResultCallback l) {
		this.listener = l;
	}

	@Override
	protected final void onData(HttpResponse resp) {
		// The response body is never read.
		onFinish();
	}

	@Override
	protected final void onFail() {
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	protected final void onFinish() {
		if (listener != null) {
			listener.onSuccess();
		}
	}
}
