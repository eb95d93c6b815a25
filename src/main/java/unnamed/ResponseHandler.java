/*
 * Callback base for JsonResponseParser, which calls onHeaders just before handleJson and sends
 * failures to onError. Overriding onHeaders is optional.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler {

	public abstract void onError(String error);

	public void onHeaders(HttpResponse response) {
	}

	public abstract boolean handleJson(JSONObject json) throws JSONException;

}
