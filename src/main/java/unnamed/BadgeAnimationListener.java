/*
 * Runnable that starts the badge's slide-in. BadgeController hands it to ViewUtils.runAfterLayout
 * when the badge enters SHOWING.
 */
package unnamed;

import com.opera.android.adblock.BadgeUi;

public final class BadgeAnimationListener implements Runnable {
   final BadgeUi badge;

   BadgeAnimationListener(BadgeUi badge) {
      this.badge = badge;
   }

   @Override
   public final void run() {
      BadgeUi.startSlideIn(this.badge);
   }
}
