/*
 * Registers a device push token with the graph endpoint without a user session. Through
 * GraphRequest it sends device id, token, locale, push URL and a fixed access_token as a multipart
 * POST. prepare adds the shared request headers from FacebookPushManager.
 */
package unnamed;

import java.util.Locale;

final class NonUserPushTokenRequest extends GraphRequest {

	private final String deviceId;

	private final String token;

	public NonUserPushTokenRequest(String deviceId, String token) {
		super("https://graph.facebook.com/v2.6/YOUR_APP_ID/nonuserpushtokens");
		this.deviceId = deviceId;
		this.token = token;
	}

	@Override
	protected final void addParams(KeyValueSink params) {
		params.put("access_token", "YOUR_APP_ID|YOUR_APP_SECRET");
		params.put("device_id", deviceId);
		// Locale.toString gives forms such as "en_US".
		params.put("locale", Locale.getDefault().toString());
		params.put("token", token);
		params.put("push_url", "https://android.googleapis.com/gcm/send");
	}

	@Override
	protected final void prepare(RequestWriter request) {
		super.prepare(request);
		FacebookPushManager.addRequestHeaders(request);
	}

}
