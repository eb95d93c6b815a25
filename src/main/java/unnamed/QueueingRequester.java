/*
 * Dispatches requests through the shared deferred queue. Until the queue is flushed, each request
 * is held, and the first one also sends an entering-discover feedback POST through
 * DirectRequester; that POST's completion flushes the queue. After the flush, requests go straight
 * to the cookie sender.
 */
package unnamed;

final class QueueingRequester extends BaseRequester {
   final RequestFactory owner;

   private QueueingRequester(RequestFactory owner) {
      super(owner, (byte)0);
      this.owner = owner;
   }

   QueueingRequester(RequestFactory owner, byte marker) {
      this(owner);
   }

   @Override
   protected final void dispatch(RequestConfig request, int retryMillis, long delayMillis) {
      DeferredRequestQueue queue = this.owner.fetcher;
      Runnable action = new DeferredRequest(this, request, retryMillis, delayMillis);
      if(queue.flushed) {
         action.run();
      } else {
         queue.queued.add(action);
         // The scheduled flag limits the queue to one feedback POST until flush clears it.
         // DirectRequester is used so that POST does not wait in the queue it unblocks.
         if(!queue.scheduled) {
            queue.scheduled = true;
            RequestFactory factory = queue.owner;
            DirectRequester direct = new DirectRequester(factory, (byte)0);
            FeedbackRequest feedback = new FeedbackRequest(direct, EventType.EnteringDiscover, (ArticleMeta)null);
            feedback.type = 3;
            feedback.submit(queue);
         }
      }

   }
}
