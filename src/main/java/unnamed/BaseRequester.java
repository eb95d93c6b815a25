/*
 * Builds GET and POST request settings that share the factory's cookie manager, then passes each
 * one to a subclass's dispatch along with a retry value and a delay value. The GET variant asks
 * for JSON and hands the string body to an events callback. The POST variant passes the outcome to
 * a success/failure callback. Both return the same settings object that dispatch received.
 */
package unnamed;

abstract class BaseRequester implements DiscoveryRequestFactory {
   final RequestFactory factory;

   private BaseRequester(RequestFactory requestFactory) {
      this.factory = requestFactory;
   }

   BaseRequester(RequestFactory requestFactory, byte marker) {
      this(requestFactory);
   }

   @Override
   public final RequestConfig createRequest(String url, EventsCallback eventsCallback, long delayMillis) {
      CookieRequestSender cookieRequestSender = this.factory.cookies;
      StringResponseCallback stringResponseCallback = new StringResponseCallback(eventsCallback);
      RequestConfig request = new RequestConfig(url, "application/json", cookieRequestSender.cookieManager, HttpMethod.GET, stringResponseCallback);
      // The GET path always passes 0 in the retry slot; only the POST path passes a value chosen
      // by the caller.
      dispatch(request, 0, delayMillis);
      return request;
   }

   @Override
   public final RequestConfig createRequest(String url, PostResultCallback resultCallback3, int retryMillis, long delayMillis) {
      CookieRequestSender cookieRequestSender = this.factory.cookies;
      ForwardingResponseCallback forwardingResponseCallback = new ForwardingResponseCallback(resultCallback3);
      RequestConfig request = new RequestConfig(url, null, cookieRequestSender.cookieManager, HttpMethod.POST, forwardingResponseCallback);
      dispatch(request, retryMillis, delayMillis);
      return request;
   }

   protected abstract void dispatch(RequestConfig request, int retryMillis, long delayMillis);
}
