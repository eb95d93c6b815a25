package unnamed;

import com.opera.android.adblock.BadgeUi;

public final class BadgeAnimationListener implements LayoutListener {
   final BadgeUi badge;

   BadgeAnimationListener(BadgeUi badge) {
      this.badge = badge;
   }

   /**
    * Starts the show animation once layout has given the views sizes.
    */
   @Override
   public final void onLayout() {
      BadgeUi.animateShow(this.badge);
   }
}
