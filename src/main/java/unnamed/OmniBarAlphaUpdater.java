/*
 * Collapse animation listener that, after the base class's update, fades the omnibar's engine
 * spinner drawable and left button drawable together. Progress from 0 to 1 passes through the
 * CROSSFADE interpolator and is scaled to an alpha of 0 to 255.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.OmniBar;

public final class OmniBarAlphaUpdater extends AnimatedCollapseView {
    final OmniBar owner;

    private OmniBarAlphaUpdater(OmniBar bar) {
        owner = bar;
    }

    public OmniBarAlphaUpdater(OmniBar bar, byte marker) {
        this(bar);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        super.onAnimationUpdate(animation);
        final float ratio = getProgress();
        // Fade the button drawables along with the animation progress.
        final int alpha = Math.round(Interpolators.CROSSFADE.getInterpolation(ratio) * 255f);
        // mutate() keeps the alpha change on this drawable instead of on constant state it may
        // share with others.
        owner.engineSpinner.drawable.mutate().setAlpha(alpha);
        owner.leftButton.getDrawable().mutate().setAlpha(alpha);
    }
}
