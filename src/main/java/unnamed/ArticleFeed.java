/*
 * Turns a feed JSON object into its articles plus the integer started_at.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleFeed {
	public final FeedArticle[] articles;
	public final int startedAt;

	private ArticleFeed(FeedArticle[] articles, int startedAt) {
		this.articles = articles;
		this.startedAt = startedAt;
	}

	/**
	 * Returns null if "articles" or an integer "started_at" is missing, or if any element is not
	 * an object. Articles that FeedArticle.parse rejects are dropped, so three entries with one
	 * lacking an image give two articles.
	 */
	public static ArticleFeed parse(JSONObject json) {
		try {
			JSONArray articlesJSON = json.getJSONArray("articles");
			ArrayList articles = new ArrayList(articlesJSON.length());

			for (int i = 0; i < articlesJSON.length(); i++) {
				FeedArticle article = FeedArticle.parse(articlesJSON.getJSONObject(i));
				if (article != null) {
					articles.add(article);
				}
			}

			return new ArticleFeed((FeedArticle[]) articles.toArray(new FeedArticle[articles.size()]), json.getInt("started_at"));
		} catch (JSONException e) {
			return null;
		}
	}
}
