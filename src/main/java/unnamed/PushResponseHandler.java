/*
 * Reads the JSON result of a push request. onHeaders stores the X-FB-Signed-URL header. handleJson
 * then reports success with that URL resolved against the request URL, or failure with the
 * server's message.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class PushResponseHandler extends ResponseHandler {

	final PushRequest owner;

	private final PushCallback callback;

	private String signedUrl;

	PushResponseHandler(PushRequest owner, PushCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onHeaders(HttpResponse response) {
		signedUrl = response.getHeader("X-FB-Signed-URL");
	}

	@Override
	public final boolean handleJson(JSONObject json) throws JSONException {
		// A missing "success" or "message" throws JSONException, which JsonResponseParser reports
		// as invalid JSON. Every other path returns true.
		if (json.getBoolean("success")) {
			String url = null;
			if (signedUrl != null) {
				try {
					// A relative header such as "/p?s=1" resolves to an absolute URL on the
					// request's host; an absolute header is kept as it is.
					url = new URL(new URL(owner.url), signedUrl).toString();
				} catch (MalformedURLException e) {
					callback.onError("Malformed signed URL: " + signedUrl);
					return true;
				}
			}
			callback.onSuccess(url);
		} else {
			callback.onError(json.getString("message"));
		}
		return true;
	}

	@Override
	public final void onError(String message) {
		callback.onError(message);
	}

}
