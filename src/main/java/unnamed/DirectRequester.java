package unnamed;

/**
 * Sends immediately without consulting the queue. The feedback request that unblocks DeferredRequestQueue
 * goes through this class, so it is never queued behind itself.
 */
public final class DirectRequester extends BaseRequester {
   final RequestFactory owner;

   private DirectRequester(RequestFactory owner) {
      super(owner, (byte)0);
      this.owner = owner;
   }

   public DirectRequester(RequestFactory owner, byte marker) {
      this(owner);
   }

   @Override
   public final void dispatch(RequestConfig request, int retryMillis, long delayMillis) {
      CookieRequestSender cookies = this.owner.cookies;
      CookieRequestSender.send(request, retryMillis, delayMillis);
   }
}
