/*
 * When an omni layout animation ends, tells the layout to finish its transition. The other
 * listener callbacks are left empty.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.bar.OmniLayout;

public final class OmniLayoutUpdateListener extends AnimatorListenerAdapter {
    final OmniLayout layout;

    public OmniLayoutUpdateListener(OmniLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        OmniLayout.finishTransition(layout);
    }
}
