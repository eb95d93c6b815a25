/*
 * Cleans up when an omni layout animation ends: it resets the animation state of the view passed
 * in, then has the layout finish its pending work.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.bar.OmniLayout;

public final class OmniLayoutAnimationListener extends AnimatorListenerAdapter {
    final OmniLayout layout;
    final View view;

    public OmniLayoutAnimationListener(OmniLayout layout, View optionsButton) {
        super();
        this.layout = layout;
        this.view = optionsButton;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IoUtils.resetAnimationState(view);
        OmniLayout.finishPending(layout);
    }
}
