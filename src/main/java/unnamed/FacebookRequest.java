/*
 * Base for GET requests whose parameters travel in the URL query. start gathers the subclass's
 * parameters through addParams into a FormEncoder and splices them into the URL. It then wraps the
 * result in a PostRequest that passes the response to the given JsonResponseParser.
 */
package unnamed;

abstract class FacebookRequest extends RequestBase {

	FacebookRequest(String url) {
		super(url);
	}

	public final HttpRequest start(JsonResponseParser dispatcher) {
		FormEncoder params = new FormEncoder();
		addParams(params);
		String url = super.url;
		// With no parameters the URL is sent unchanged. For "p?a=1#f" the delimiter becomes '&'
		// and the query text goes in before "#f"; for "p#f" the delimiter is '?' at the same spot.
		if (!params.params.isEmpty()) {
			// Insert the query before any fragment, appending to an existing query
			char delimiter = '?';
			int anchorPosition = super.url.indexOf('?');
			if (anchorPosition < 0) {
				anchorPosition = super.url.indexOf('#');
			} else {
				delimiter = '&';
				anchorPosition = super.url
						.indexOf('#', anchorPosition + 1);
			}
			if (anchorPosition < 0) {
				url += params.toQueryString(delimiter);
			} else {
				url = super.url.substring(0, anchorPosition)
						+ params.toQueryString(delimiter)
						+ super.url.substring(anchorPosition);
			}
		}
		return new PostRequest(this, url, HttpMethod.GET, dispatcher);
	}
}
