/*
 * Drives the ad-block badge through four states: HIDDEN, SHOWING, COUNTING and LABEL_SHOWN.
 * BadgeStateSwitchMap maps each state to the case numbers 1 to 4. The first blocked count while
 * HIDDEN shows the badge, which moves to COUNTING 1200 ms later. Delayed moves go through one
 * BadgeStateRunnable posted on a Handler, and scheduling cancels the previous post, so at most one
 * state is pending. The badge view is inflated from the stub on first use.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import com.opera.android.adblock.BadgeUi;

public final class BadgeController {
   Tab tab;
   private final ViewStub stub;
   private BadgeUi badgeView;
   int mode = BadgeState.HIDDEN;
   int count;
   /**
    * Mirrors the AdBlockBadgeShownCount preference: it is read in the constructor and written each
    * time the badge enters SHOWING.
    */
   private int shownCount;
   /**
    * Set on entering LABEL_SHOWN and cleared on HIDDEN, so the label appears at most once per
    * showing.
    */
   private boolean dismissedPause;
   /**
    * Holds the tab's loading flag from page-load events; blocked counts are ignored while it is
    * false.
    */
   boolean visible;
   boolean active;
   boolean enabled = true;
   private final Handler handler = new Handler();
   private final BadgeStateRunnable r = new BadgeStateRunnable(this, (byte)0);

   // Adds newly blocked ads to the counter and moves the badge on from its current state.
   static void addBlockedCount(BadgeController controller, int blocked) {
      if(controller.enabled && controller.visible) {
         controller.count += blocked;
         controller.getBadgeUi().setCount(controller.count);
         // While HIDDEN, the first count shows the badge. While COUNTING, it cancels the pending
         // move to HIDDEN, so the badge stays up.
         switch(BadgeStateSwitchMap.CASES[controller.mode - 1]) {
         case 1:
            controller.setState(BadgeState.SHOWING);
            break;
         case 2:
            controller.cancelPending();
            break;
         default:
            break;
         }
      }
   }

   public BadgeController(ViewStub stub) {
      this.stub = stub;
      this.shownCount = AppServices.getPreferences(PrefKey.GENERAL).getInt("AdBlockBadgeShownCount", 0);
      EventBus.registerScoped(new BadgeBusSubscriber(this, (byte)0), BusChannel.Main);
   }

   final BadgeUi getBadgeUi() {
      if(this.badgeView == null) {
         this.badgeView = (BadgeUi)this.stub.inflate();
      }

      return this.badgeView;
   }

   /**
    * reset inflates the badge if needed, because it reaches into the badge's views, and it leaves
    * nothing pending.
    */
   final void reset() {
      this.cancelPending();
      this.count = 0;
      this.visible = false;
      BadgeUi ui = this.getBadgeUi();
      ui.cancelAnimation();
      if(ui.showAnimator != null) {
         ui.showAnimator.cancel();
         ui.showAnimator = null;
      }
      ui.labelView.setVisibility(View.INVISIBLE);
      ui.setVisibility(View.GONE);
      this.mode = BadgeState.HIDDEN;
   }

   final void setState(int state) {
      // The loop lets COUNTING hand over to LABEL_SHOWN within one call. Case 2 replaces state and
      // continues, and the next pass records COUNTING as previous.
      while(true) {
         int previous = this.mode;
         this.mode = state;
         this.cancelPending();
         switch(BadgeStateSwitchMap.CASES[this.mode - 1]) {
         // The icon slides off by its width plus the end-side padding, negated in right-to-left
         // layouts. The hide listener then sets the badge GONE.
         case 1: {
            this.dismissedPause = false;
            this.count = 0;
            BadgeUi ui = this.getBadgeUi();
            ui.cancelAnimation();
            int width = ui.iconView.getWidth();
            int offset = (ui.getDirectionHelper().isRtl() ? ui.getPaddingLeft() : ui.getPaddingRight()) + width;
            ui.hideAnimator = BadgeUi.slideTo(ui.iconView, ui.getDirectionHelper().isRtl() ? -offset : offset);
            ui.hideAnimator.setListener(new BadgeHideAnimatorListener(ui));
            break;
         }
         case 2: {
            // Coming back from LABEL_SHOWN slides the label out by its own width instead of
            // cross-fading again.
            if(previous == BadgeState.LABEL_SHOWN) {
               BadgeUi ui = this.getBadgeUi();
               int width = ui.labelView.getWidth();
               ui.showAnimator = BadgeUi.slideTo(ui.labelView, ui.getDirectionHelper().isRtl() ? -width : width);
               ui.showAnimator.setListener(new BadgeDismissAnimatorListener(ui));
               if(!this.visible) {
                  this.scheduleState(BadgeState.HIDDEN, 1000);
               }
               break;
            }

            // The label is shown unless it was dismissed, and only for the first few times.
            boolean showLabel = !this.dismissedPause && (this.active || this.shownCount < 5);
            BadgeUi ui = this.getBadgeUi();
            BadgeUi.crossFade(ui.badgeView, ui.counterView);
            if(showLabel) {
               ui.labelView.setVisibility(View.VISIBLE);
               int width = ui.labelView.getWidth();
               // The label starts one width off toward the end side and slides in to translation
               // 0.
               AndroidUtils.setViewTranslationX(ui.labelView, ui.getDirectionHelper().isRtl() ? (float)-width : width);
               ui.showAnimator = BadgeUi.slideTo(ui.labelView, 0);
            }

            if(showLabel) {
               state = BadgeState.LABEL_SHOWN;
               continue;
            }

            // With no page loading, the badge hides one second after counting begins.
            if(!this.visible) {
               this.scheduleState(BadgeState.HIDDEN, 1000);
            }
            break;
         }
         case 3: {
            // Incremented before COUNTING reads it. A stored count of 3 becomes 4 and the label
            // shows; 4 becomes 5 and it does not, unless active is set.
            ++this.shownCount;
            AppServices.getPreferences(PrefKey.GENERAL).edit().putInt("AdBlockBadgeShownCount", this.shownCount).apply();
            BadgeUi ui = this.getBadgeUi();
            ui.setVisibility(View.VISIBLE);
            // The slide-in waits for layout, while the move to COUNTING is timed from entry into
            // this state.
            ViewUtils.runAfterLayout(ui, new BadgeAnimationListener(ui));
            this.scheduleState(BadgeState.COUNTING, 1200);
            break;
         }
         case 4:
            // After five seconds with the label up, COUNTING runs again and takes the previous ==
            // LABEL_SHOWN path, which slides the label away.
            this.dismissedPause = true;
            this.scheduleState(BadgeState.COUNTING, 5000);
            break;
         default:
            break;
         }
         return;
      }
   }

   final void cancelPending() {
      this.handler.removeCallbacks(this.r);
      // 0 means nothing is pending; scheduleState compares against this value.
      this.r.pendingState = 0;
   }

   final void scheduleState(int state, int delay) {
      // Scheduling the state that is already pending is ignored, so repeated calls don't push the
      // deadline back.
      if(this.r.pendingState != state) {
         this.cancelPending();
         this.r.pendingState = state;
         this.handler.postDelayed(this.r, delay);
      }

   }
}
