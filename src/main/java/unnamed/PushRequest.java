/*
 * Common base for the push register and unregister calls. It sends access_token and the push token
 * as query parameters, and it adds general headers plus session headers built from the cookie
 * manager and TabManager. execute expects the body to start with the "for (;;);" prefix and passes
 * the rest to a PushResponseHandler, which reports to the PushCallback.
 */
package unnamed;

import java.net.CookieManager;

class PushRequest extends FacebookRequest {

	private final String pushToken;

	private final CookieManager cookieManager;

	private final TabManager dataSource;

	protected PushRequest(String url, String pushToken,
			CookieManager cookieManager, TabManager dataSource) {
		super(url);
		this.pushToken = pushToken;
		this.cookieManager = cookieManager;
		this.dataSource = dataSource;
	}

	@Override
	protected void prepare(RequestWriter request) {
		super.prepare(request);
		FacebookPushManager.addRequestHeaders(request);
		FacebookPushManager.addSessionHeaders(request, url, cookieManager,
				dataSource);
	}

	@Override
	protected void addParams(KeyValueSink params) {
		params.put("access_token", "YOUR_APP_ID|YOUR_APP_SECRET");
		params.put("push_token", pushToken);
	}

	/**
	 * A prefix mismatch or invalid JSON reaches callback.onError through PushResponseHandler.
	 */
	public final HttpRequest execute(PushCallback callback) {
		return start(new JsonResponseParser(
				new PushResponseHandler(this, callback), "for (;;);"));
	}

}
