package unnamed;

import com.opera.android.Dimmer;

public final class DimmerAlphaListener implements buu {
    final Dimmer dimmer;

    public DimmerAlphaListener(Dimmer dimmer) {
        this.dimmer = dimmer;
    }

    @Override
    public final void a(bum animation) {
        // The animated value must be an Integer. Any other type throws ClassCastException.
        int alpha = (int) ((Integer) animation.h()).intValue();
        Dimmer.setDimAlpha(dimmer, alpha);
    }
}
