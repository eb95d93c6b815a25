/*
 * Turns an HTTP response body into a JSONObject for a ResponseHandler, after checking for an
 * optional leading prefix and removing it. A prefix mismatch or a JSON error is reported once
 * through the handler's onError.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseParser {

	final ResponseHandler handler;

	final String prefix;

	JsonResponseParser(ResponseHandler handler) {
		this(handler, null);
	}

	JsonResponseParser(ResponseHandler handler, String prefix) {
		this.handler = handler;
		this.prefix = prefix;
	}

	/**
	 * Returns false only for a null body or when handleJson returns false; prefix and parse
	 * failures return true after onError. onHeaders runs only after the body parses, just before
	 * handleJson. A JSONException thrown inside handleJson is reported the same way as a parse
	 * error. The body is decoded with the platform default charset.
	 */
	public final boolean processResponse(HttpResponse response) {
		boolean result = false;
		byte[] data = response.getBody();
		if (data != null) {
			String requestBody = new String(data);
			if (prefix != null) {
				// The response must start with the anti-hijacking prefix
				if (!requestBody.startsWith(prefix)) {
					onError("Mismatched prefix");
					return true;
				}
				requestBody = requestBody.substring(prefix.length());
			}
			try {
				JSONObject json = new JSONObject(requestBody);
				handler.onHeaders(response);
				result = handler.handleJson(json);
			} catch (JSONException err) {
				onError("Invalid JSON in response: " + err.getMessage());
				result = true;
			}
		}
		return result;
	}

	public final void onError(String message) {
		handler.onError(message);
	}

}
