/*
 * Root of the request types: holds the target URL, a prepare hook for extra headers that does
 * nothing by default, and the abstract addParams.
 */
package unnamed;

abstract class RequestBase {

	protected final String url;

	protected RequestBase(String url) {
		this.url = url;
	}

	protected void prepare(RequestWriter request) {
	}

	protected abstract void addParams(KeyValueSink params);

}
