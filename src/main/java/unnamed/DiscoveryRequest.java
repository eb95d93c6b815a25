/*
 * Sends a configured HTTP request and reports its outcome to the config's callback at most once.
 * Success, error, an accepted retry and a timeout each set handled, so whichever arrives first
 * wins. A positive timeout posts RequestTimeoutTask on the main looper; it reports through
 * onError. The request also adds an Authorization header, allows caching and retries, and uses the
 * config's cookie manager.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.CookieManager;

final class DiscoveryRequest extends HttpRequest {

	final RequestConfig config;
	private final int retryCount;
	private final Handler handler;
	private Runnable timeoutTask;
	private boolean handled;

	DiscoveryRequest(RequestConfig config, int retryCount, long timeoutMs) {
		super(config.url, config.acceptType, config.mode);
		this.config = config;
		// A zero or negative timeout leaves no timer and a null handler.
		if (timeoutMs > 0) {
			handler = new Handler(Looper.getMainLooper());
			timeoutTask = new RequestTimeoutTask(this, config);
			// If this fires after another outcome, handled turns its onError into a no-op.
			handler.postDelayed(timeoutTask, timeoutMs);
		} else {
			handler = null;
		}
		this.retryCount = retryCount;
	}

	@Override
	protected final boolean onSuccess(HttpResponse resp) throws IOException {
		if (!handled) {
			handled = true;
			if (config.callback != null) {
				config.callback.onData(resp);
			}
		}
		return true;
	}

	@Override
	protected final void onError(String msg) {
		if (!handled) {
			handled = true;
			if (config.callback != null) {
				config.callback.onFail();
			}
		}
	}

	@Override
	protected final boolean shouldRetryAccepted() {
		if (!handled) {
			handled = true;
			if (config.callback != null) {
				config.callback.onFinish();
			}
		}
		return true;
	}

	@Override
	protected final boolean isCacheable() {
		return true;
	}

	@Override
	protected final boolean canRetryOnNetworkError() {
		// Network-error retries are allowed only for a positive count; the count is not
		// decremented here.
		return retryCount > 0;
	}

	@Override
	protected final void addHeaders(RequestWriter headers) {
		super.addHeaders(headers);
		// Base headers are added first, then this fixed Authorization value on every request.
		headers.setHeader("Authorization", "Discovery 1:API_KEY_PLACEHOLDER");
	}

	@Override
	protected final CookieManager getCookieManager() {
		return this.config.cookieManager;
	}
}
