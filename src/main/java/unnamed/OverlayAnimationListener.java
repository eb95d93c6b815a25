/*
 * When the overlay's scale animation ends, clears the drawer's animator so drawing returns to the
 * unscaled rectangle, runs the supplied completion, then redraws the view.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class OverlayAnimationListener extends AnimatorListenerAdapter {
    final OverlayDrawer owner;
    final Runnable onEnd;

    OverlayAnimationListener(OverlayDrawer overlayDrawer, Runnable runnable) {
        this.owner = overlayDrawer;
        this.onEnd = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator event) {
        this.owner.animator = null;
        this.onEnd.run();
        this.owner.view.invalidate();
    }
}
