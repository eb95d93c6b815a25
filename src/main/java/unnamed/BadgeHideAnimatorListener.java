package unnamed;

import com.opera.android.adblock.BadgeUi;

public final class BadgeHideAnimatorListener extends AnimationCallbackAdapter {
   final BadgeUi badge;

   BadgeHideAnimatorListener(BadgeUi badge) {
      super();
      this.badge = badge;
   }

   @Override
   public final void onAnimationEnd(AnimationEvent event) {
      // Detaches itself from the animator, then makes the badge GONE after it slides out.
      BadgeUi.getHideAnimator(this.badge).setListener((TransitionListener)null);
      this.badge.setVisibility(8);
   }
}
