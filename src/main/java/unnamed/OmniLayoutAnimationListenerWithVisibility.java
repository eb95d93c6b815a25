/*
 * Does the same end-of-animation cleanup as OmniLayoutAnimationListener, with one step first. If
 * animated is true, it hides the options button looked up in the layout's right container. It then
 * resets the view's animation state and finishes the layout's pending work.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.bar.OmniLayout;

public final class OmniLayoutAnimationListenerWithVisibility extends AnimatorListenerAdapter {
    final OmniLayout layout;
    final boolean animated;
    final View view;

    public OmniLayoutAnimationListenerWithVisibility(OmniLayout layout, boolean animated, View optionsButton) {
        super();
        this.layout = layout;
        this.animated = animated;
        this.view = optionsButton;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animated) {
            OmniLayout.getRightContainer(layout).findViewById(R.id.options_button).setVisibility(View.GONE);
        }

        IoUtils.resetAnimationState(view);
        OmniLayout.finishPending(layout);
    }
}
