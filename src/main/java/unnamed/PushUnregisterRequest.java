/*
 * Unregisters a push token at its own endpoint, reusing PushRequest's parameters, session headers
 * and response handling.
 */
package unnamed;

import java.net.CookieManager;

final class PushUnregisterRequest extends PushRequest {

	public PushUnregisterRequest(String pushToken,
			CookieManager cookieManager, TabManager dataSource) {
		super("https://www.facebook.com/push/unregister", pushToken,
				cookieManager, dataSource);
	}

	@Override
	protected final void prepare(RequestWriter request) {
		super.prepare(request);
		FacebookPushManager.addRequestHeaders(request);
	}

}
