/*
 * Runs when the icon's hide slide ends. It detaches itself from the hide animator and sets the
 * whole badge GONE, which is the last step of entering HIDDEN.
 */
package unnamed;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.adblock.BadgeUi;

public final class BadgeHideAnimatorListener extends AnimatorListenerAdapter {
   final BadgeUi badge;

   BadgeHideAnimatorListener(BadgeUi badge) {
      super();
      this.badge = badge;
   }

   @Override
   public final void onAnimationEnd(Animator event) {
      BadgeUi.getHideAnimator(this.badge).setListener((Animator.AnimatorListener)null);
      this.badge.setVisibility(View.GONE);
   }
}
