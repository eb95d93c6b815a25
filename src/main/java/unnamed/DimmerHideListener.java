package unnamed;

import com.opera.android.Dimmer;

public final class DimmerHideListener extends btj {
    final Dimmer dimmer;

    public DimmerHideListener(Dimmer dimmer) {
        this.dimmer = dimmer;
    }

    @Override
    public final void a(bsx event) {
        // Cleared before Dimmer.onAnimationFinished runs, so the dimmer sees no running animator.
        dimmer.currentAnimator = null;
        Dimmer.onAnimationFinished(dimmer);
    }
}
