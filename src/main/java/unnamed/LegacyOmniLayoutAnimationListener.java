/*
 * Cleans up when a legacy omni layout animation ends. If animated is set, it hides the options
 * button found in the layout's right container. It then resets the animation state of the view
 * passed in and has the layout finish its pending work.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.bar.LegacyOmniLayout;

public final class LegacyOmniLayoutAnimationListener extends AnimatorListenerAdapter {

    final LegacyOmniLayout layout;
    final boolean animated;
    final View view;

    public LegacyOmniLayoutAnimationListener(LegacyOmniLayout layout, boolean animated, View optionsButton) {
        super();
        this.layout = layout;
        this.animated = animated;
        this.view = optionsButton;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animated) {
            LegacyOmniLayout.getRightContainer(layout).findViewById(R.id.options_button).setVisibility(View.GONE);
        }

        IoUtils.resetAnimationState(view);
        LegacyOmniLayout.finishPending(layout);
    }
}
