package unnamed;

import com.nineoldandroids.animation.Animator;
import com.opera.android.OmniBar;

public final class OmniBarStateListener extends AnimatedCollapseView {
    final OmniBar owner;

    private OmniBarStateListener(OmniBar bar) {
        owner = bar;
    }

    public OmniBarStateListener(OmniBar bar, byte marker) {
        this(bar);
    }

    /**
     * After the collapse finishes, ValueFlag(true) is posted only when the right button is in
     * camera mode.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.rightButtonMode == RightButtonMode.CAMERA) {
            EventBus.dispatchEvent(new ValueFlag(true, (byte) 0));
        }
    }
}
