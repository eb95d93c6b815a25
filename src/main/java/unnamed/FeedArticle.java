/*
 * Parses one article object, together with its image, feed and optional annotations. Any required
 * field that is missing or of the wrong type makes parse return null, and ArticleFeed then drops
 * the article.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedArticle {
	public final Image image;
	public final String id, title, summary, url, type, category, datePublished;
	public final StringArray annotations;
	public final Feed feed;

	private FeedArticle(String id, String title, Image image, String summary, String url,
					 String type, String category, String datePublished, Feed feed,
					 StringArray annotations) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.summary = summary;
		this.url = url;
		this.type = type;
		this.category = category;
		this.datePublished = datePublished;
		this.feed = feed;
		this.annotations = annotations;
	}

	public static FeedArticle parse(JSONObject offersJSON) {
		try {
			// A missing "image" object throws; an image that Image.parse rejects returns null.
			Image image = Image.parse(offersJSON.getJSONObject("image"));
			if (image == null) return null;
			// id, title, summary, url, type, category and date_published are all required strings;
			// for example, an article without "summary" ends in the catch below.
			String id = offersJSON.getString("id");
			String title = offersJSON.getString("title");
			String summary = offersJSON.getString("summary");
			String url = offersJSON.getString("url");
			String type = offersJSON.getString("type");
			String category = offersJSON.getString("category");
			String date_published = offersJSON.getString("date_published");
			// The feed object itself is required.
			JSONObject feedObject = offersJSON.getJSONObject("feed");
			// Each feed field is optional, and absent ints become -1 and absent strings null.
			Feed feed=new Feed(feedObject.optInt("id",-1),feedObject.optString("title",null),feedObject.optString("url",null),
					feedObject.optString("description",null),feedObject.optInt("admarvel_site_id",-1),
					feedObject.optString("admarvel_ContentProvider",null),feedObject.optString("admarvel_aggregator_id",null),
					feedObject.optString("style_id",null));
			return new FeedArticle(id, title, image, summary, url, type, category, date_published, feed,
					StringArray.fromJson(offersJSON.optJSONArray("annotations")));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
