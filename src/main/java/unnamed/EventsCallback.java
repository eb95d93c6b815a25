/*
 * Receives the outcome of an events fetch: either the response body as a string or a failure.
 */
package unnamed;

public interface EventsCallback {
    void onFailure();

    void onSuccess(String str);
}
