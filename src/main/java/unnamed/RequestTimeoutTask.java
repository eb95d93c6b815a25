/*
 * Runnable that DiscoveryRequest posts to report a timeout through the request's onError; after
 * another outcome, handled makes it a no-op.
 */
package unnamed;

final class RequestTimeoutTask implements Runnable {

	final DiscoveryRequest request;
	final RequestConfig config;

	RequestTimeoutTask(DiscoveryRequest request, RequestConfig config) {
		this.request = request;
		this.config = config;
	}

	@Override
	public final void run() {
		request.onError("Timed out");
	}
}
