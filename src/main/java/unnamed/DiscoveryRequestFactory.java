/*
 * Builds request configs for a query with a timeout, reporting through one of two callback types.
 */
package unnamed;

public interface DiscoveryRequestFactory {

   RequestConfig createRequest(String query, EventsCallback callback, long timeout);

   RequestConfig createRequest(String query, PostResultCallback callback, int flags, long timeout);
}
