/*
 * Parses the "categories" array into FeedKey entries holding code and name, together with an
 * optional version string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryList {
	public final List categories;
	public final String version;

	private CategoryList(List categories, String version) {
		this.categories = categories;
		this.version = version;
	}

	/**
	 * Returns null only when "categories" is missing or an element is not an object; categories
	 * that parseCategory rejects are skipped.
	 */
	public static CategoryList parse(JSONObject json) {
		try {
			JSONArray array = json.getJSONArray("categories");

			ArrayList list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				FeedKey feedCategory = parseCategory(array.getJSONObject(i));
				if (feedCategory != null) {
					list.add(feedCategory);
				}
			}

			return new CategoryList(list, json.optString("version"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static FeedKey parseCategory(JSONObject categoryJSON) {
		// Both code and name are required, and a category missing either returns null before the
		// icons are read.
		String code = categoryJSON.optString("code", null);
		String name = categoryJSON.optString("name", null);
		if (name == null || code == null) return null;
		Icon icon = null;
		try {
			ArrayList iconsArray = new ArrayList();
			// A missing or non-array "icons" value throws here, which drops the category even when
			// its code and name are valid.
			JSONArray icons = categoryJSON.getJSONArray("icons");
			for (int i = 0; i < icons.length(); i++) {
				JSONObject iconJSON = icons.getJSONObject(i);
				String iconURL = iconJSON.optString("url", null);
				String iconFileName = iconJSON.optString("filename", null);
				int iconWidth = iconJSON.optInt("width", -1);
				int iconHeight = iconJSON.optInt("height", -1);
				// -1 marks an absent width or height, and an icon entry needs url, width and
				// height to count.
				if (iconURL != null && iconWidth != -1 && iconHeight != -1) {
					icon = new Icon(iconURL, iconFileName, iconWidth, iconHeight);
					if (icon != null) {
						iconsArray.add(icon);
					}
				}
			}
			return new FeedKey(code, name);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
