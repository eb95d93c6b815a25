/*
 * Holds the outcome of one request: either a response or the exception that stopped it. The other
 * field is null.
 */
package unnamed;

final class HttpResult {
    public final HttpResponse response;
    public final Exception exception;

    HttpResult(HttpResponse response) {
        this.response = response;
        this.exception = null;
    }

    HttpResult(Exception exception) {
        this.response = null;
        this.exception = exception;
    }
}
