package unnamed;

import com.opera.android.bar.OmniLayout;

public final class OmniLayoutUpdateListener extends AnimationListenerAdapter {
    final OmniLayout layout;

    public OmniLayoutUpdateListener(OmniLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(AnimationEvent animation) {
        // Completes the layout's transition when its animation ends.
        OmniLayout.finishTransition(layout);
    }
}
