package unnamed;

final class ForwardingResponseCallback extends ResponseCallback {

	private final ResultCallback3 listener;

	ForwardingResponseCallback(ResultCallback3 l) {
		this.listener = l;
	}

	@Override
	protected final void onData(HttpResponse resp) {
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
