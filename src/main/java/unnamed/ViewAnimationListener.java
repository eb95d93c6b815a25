package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a view when its animation starts and, if asked to, hides it again (INVISIBLE) when the
 * animation ends.
 */
class ViewAnimationListener extends AnimationListenerAdapter {
    private final View view;
    private final boolean hideAtEnd;

    ViewAnimationListener(View view, boolean hideAtEnd) {
        this.view = view;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (hideAtEnd) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
