package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listeners for the cross-fade between two toolbar items: the view faded in stays visible, the
 * view faded out is hidden once its fade ends.
 */
public final class FadeListeners {
    private FadeListeners() {
    }

    public static Animation.AnimationListener forFadeIn(View view) {
        return new VisibilityOnEnd(view, View.VISIBLE);
    }

    public static Animation.AnimationListener forFadeOut(View view) {
        return new VisibilityOnEnd(view, View.GONE);
    }

    /**
     * Sets the view's visibility when the animation ends. A cancelled fade (transitionTo detaches
     * its listener first) leaves the view as it is.
     */
    private static final class VisibilityOnEnd extends AnimationListenerAdapter {
        private final View view;
        private final int visibility;

        VisibilityOnEnd(View view, int visibility) {
            this.view = view;
            this.visibility = visibility;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(visibility);
        }
    }
}
