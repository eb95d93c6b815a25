/*
 * Joins a RequestBase to HttpRequest. The owner adds extra headers through prepare, and success
 * and errors are passed to a JsonResponseParser. It reports itself cacheable and takes its HTTP
 * method from the caller, so GET requests use it too.
 */
package unnamed;

public class PostRequest extends HttpRequest {

	final RequestBase owner;

	private final JsonResponseParser processor;

	protected PostRequest(RequestBase requestBase, String url, int method,
			JsonResponseParser processor) {
		super(url, null, method);
		this.owner = requestBase;
		this.processor = processor;
	}

	@Override
	protected final boolean isCacheable() {
		return true;
	}

	@Override
	protected void addHeaders(RequestWriter request) {
		super.addHeaders(request);
		owner.prepare(request);
	}

	/**
	 * Returns whatever processResponse returns.
	 */
	@Override
	protected final boolean onSuccess(HttpResponse response) {
		return processor.processResponse(response);
	}

	@Override
	protected final void onError(String message) {
		processor.onError(message);
	}

}
