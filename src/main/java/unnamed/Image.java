/*
 * Image reference with url and pixel size.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class Image {
	public final String url;
	public final int width, height;

	private Image(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	/**
	 * All three keys are required; if any is missing or not convertible, the result is null.
	 */
	public static Image parse(JSONObject json) {
		try {
			return new Image(json.getString("url"), json.getInt("width"), json.getInt("height"));
		} catch (JSONException e) {
			return null;
		}
	}
}
