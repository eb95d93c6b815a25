/*
 * Watches ad loads. It times each request from start to stop and posts the duration with a success
 * flag. It also posts DuplicateAdEvent whenever an ad id arrives a second time.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;

public final class AdLoadTracker {
   private final HashMap trackers = new HashMap();
   private final HashSet seenIds = new HashSet();

   public final void trackLoad(AdResult result) {
      // A repeated ad id posts DuplicateAdEvent. Ids are kept for the tracker's lifetime.
      if(this.seenIds.contains(result.id)) {
         EventBus.postOnMainThread(new DuplicateAdEvent());
      } else {
         this.seenIds.add(result.id);
      }
   }

   public final void startTiming(ScheduledTask task) {
      // Timers are keyed by the task's hashCode, so starting again for an equal hash replaces the
      // earlier timer.
      this.trackers.put(Integer.valueOf(task.hashCode()), new AdLoadTimer());
   }

   final void stopTiming(ScheduledTask task, boolean success) {
      AdLoadTimer timer = (AdLoadTimer)this.trackers.remove(Integer.valueOf(task.hashCode()));
      // Stopping a task that was never started, or was already stopped, posts nothing.
      if(timer != null) {
         EventBus.postOnMainThread(new TimedFlag(SystemClock.elapsedRealtime() - timer.startTime, success));
      }

   }
}
