/*
 * Holds deferred request actions until flush runs them: scheduled marks that the unblocking call
 * is in flight, and flushed makes later requests bypass the queue.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

final class DeferredRequestQueue {
   final HashSet queued = new HashSet();
   final RequestFactory owner;
   boolean scheduled;
   boolean flushed;

   DeferredRequestQueue(RequestFactory owner) {
      this.owner = owner;
   }

   final void flush() {
      this.scheduled = false;
      this.flushed = true;
      // The set is copied and then cleared, so anything an action adds lands in the fresh set.
      // Iteration follows HashSet order, so queued requests do not necessarily run in the order
      // they arrived.
      HashSet pending = new HashSet(this.queued);
      this.queued.clear();
      Iterator iterator = pending.iterator();

      while(iterator.hasNext()) {
         Runnable action = (Runnable)iterator.next();
         action.run();
      }

   }
}
