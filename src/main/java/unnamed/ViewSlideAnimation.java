package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view vertically from an offset into its place, for example the Opera menu coming up
 * from below the screen edge.
 */
public final class ViewSlideAnimation {
    private final View view;
    private final int offset;

    private ViewSlideAnimation(View view, int offset) {
        this.view = view;
        this.offset = offset;
    }

    /**
     * A positive offset starts the view that many pixels below its place, a negative one above.
     */
    public static ViewSlideAnimation create(View view, int offset) {
        return new ViewSlideAnimation(view, offset);
    }

    public final void start() {
        TranslateAnimation slide = new TranslateAnimation(0f, 0f, offset, 0f);
        slide.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        slide.setInterpolator(Interpolators.decelerate);
        view.startAnimation(slide);
    }
}
