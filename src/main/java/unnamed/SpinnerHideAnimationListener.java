package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.custom_views.SpinnerContainer;

/**
 * Animator listener that clears the spinner animator of a {@link SpinnerContainer}
 * and then runs the optional callback.
 */
public final class SpinnerHideAnimationListener extends AnimatorListenerAdapter {

    final SpinnerContainer container;
    final Runnable callback;

    public SpinnerHideAnimationListener(SpinnerContainer container, Runnable callback) {
        this.container = container;
        this.callback  = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The animator reference is cleared before the callback, so an animator that the callback
        // starts is not wiped out afterwards.
        SpinnerContainer.clearSpinnerAnimator(container);
        if (callback != null) {
            callback.run();
        }
    }
}
