/*
 * Ends the label slide-out. It detaches itself from the show animator and makes the label
 * invisible, while the label keeps its layout space.
 */
package unnamed;

import android.view.View;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.adblock.BadgeUi;

public final class BadgeDismissAnimatorListener extends AnimatorListenerAdapter {
   final BadgeUi badge;

   BadgeDismissAnimatorListener(BadgeUi badge) {
      super();
      this.badge = badge;
   }

   @Override
   public final void onAnimationEnd(Animator event) {
      BadgeUi.getShowAnimator(this.badge).setListener((Animator.AnimatorListener)null);
      BadgeUi.getLabelView(this.badge).setVisibility(View.INVISIBLE);
   }
}
