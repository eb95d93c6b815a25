/*
 * Runnable that calls BadgeUi.updateBadgeOffset on the badge it was built with, each time it is
 * run.
 */
package unnamed;

import com.opera.android.adblock.BadgeUi;

public final class BadgeCleanupRunnable implements Runnable {
   final BadgeUi badge;

   public BadgeCleanupRunnable(BadgeUi badge) {
      this.badge = badge;
   }

   @Override
   public final void run() {
      BadgeUi.updateBadgeOffset(this.badge);
   }
}
