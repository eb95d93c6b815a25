/*
 * Holds a CookieManager and offers a static shortcut that wraps a RequestConfig in a
 * DiscoveryRequest and enqueues it on the app's shared request queue.
 */
package unnamed;

import java.net.CookieManager;

public final class CookieRequestSender {

	final CookieManager cookieManager;

	public CookieRequestSender(CookieManager cookieManager) {
		this.cookieManager = cookieManager;
	}

	/**
	 * The DiscoveryRequest constructor already starts its timeout when timeoutMs is positive, so
	 * the timer runs before the request is enqueued.
	 */
	public static void send(RequestConfig config, int retryCount, long timeoutMs) {
		RequestQueue manager = AppServices.getRequestQueue();
		DiscoveryRequest request = new DiscoveryRequest(config, retryCount, timeoutMs);
		manager.enqueue(request);
	}
}
