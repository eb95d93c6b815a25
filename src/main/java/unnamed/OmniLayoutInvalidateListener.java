package unnamed;

import com.opera.android.bar.OmniLayout;

public final class OmniLayoutInvalidateListener implements AnimationUpdateListener {

    final OmniLayout layout;

    public OmniLayoutInvalidateListener(OmniLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimation animation) {
        // Each frame both redraws and re-lays out the layout, so animated bounds take effect.
        this.layout.invalidate();
        this.layout.requestLayout();
    }
}
