package unnamed;

import com.opera.android.adblock.BadgeUi;

public final class BadgeDismissAnimatorListener extends AnimationCallbackAdapter {
   final BadgeUi badge;

   BadgeDismissAnimatorListener(BadgeUi badge) {
      super();
      this.badge = badge;
   }

   @Override
   public final void onAnimationEnd(AnimationEvent event) {
      // Detaches itself from the animator, then sets the label INVISIBLE once it has slid away.
      BadgeUi.getShowAnimator(this.badge).setListener((TransitionListener)null);
      BadgeUi.getLabelView(this.badge).setVisibility(4);
   }
}
