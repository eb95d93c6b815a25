/*
 * Base for requests whose addParams output is sent as a multipart POST body through
 * MultipartBodyRequest, with the URL left unchanged.
 */
package unnamed;

abstract class GraphRequest extends RequestBase {

	GraphRequest(String url) {
		super(url);
	}

	public final HttpRequest start(JsonResponseParser dispatcher) {
		MapParams params = new MapParams();
		addParams(params);
		return new MultipartBodyRequest(this, super.url, params, dispatcher);
	}
}
