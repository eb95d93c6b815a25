/*
 * Per-frame listener that invalidates the omni layout and requests a new layout pass, so every
 * animation tick redraws and re-measures it.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.bar.OmniLayout;

public final class OmniLayoutInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    final OmniLayout layout;

    public OmniLayoutInvalidateListener(OmniLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.layout.invalidate();
        this.layout.requestLayout();
    }
}
