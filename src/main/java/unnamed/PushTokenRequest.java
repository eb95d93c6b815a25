/*
 * Fetches a push token for the session from a URL the caller gives. It adds no parameters, so
 * FacebookRequest sends the URL unchanged with GET, and prepare adds the shared and session
 * headers. execute strips the "for (;;);" prefix and passes the JSON to a SignedResponseHandler,
 * which reports to the FacebookPushCallback.
 */
package unnamed;

import java.net.CookieManager;

final class PushTokenRequest extends FacebookRequest {

	private final CookieManager cookieManager;

	private final TabManager dataSource;

	public PushTokenRequest(String url, CookieManager cookieManager,
			TabManager dataSource) {
		super(url);
		this.cookieManager = cookieManager;
		this.dataSource = dataSource;
	}

	@Override
	protected final void addParams(KeyValueSink params) {
	}

	@Override
	protected final void prepare(RequestWriter request) {
		super.prepare(request);
		FacebookPushManager.addRequestHeaders(request);
		FacebookPushManager.addSessionHeaders(request, url, cookieManager,
				dataSource);
	}

	public final HttpRequest execute(FacebookPushCallback callback) {
		return start(new JsonResponseParser(new SignedResponseHandler(callback),
				"for (;;);"));
	}

}
