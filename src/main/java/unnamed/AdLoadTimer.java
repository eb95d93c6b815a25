/*
 * Records the elapsed-realtime clock at construction, so a load's duration can be measured later.
 */
package unnamed;

import android.os.SystemClock;

final class AdLoadTimer {
   final long startTime = SystemClock.elapsedRealtime();

   public AdLoadTimer() {
   }
}
