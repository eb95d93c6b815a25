/*
 * Moves the action bar vertically from a float animator and, on each frame, has the hosting
 * activity update the content offset. The bar's context must be a BrowserActivity.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.bar.ActionBar;

public final class ActionBarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final ActionBar bar;

    public ActionBarAlphaListener(ActionBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Float, so the animator must be built from float values or
        // this throws ClassCastException.
        float y = ((Float) animation.getAnimatedValue()).floatValue();
        AndroidUtils.setViewTranslationY(bar, y);
        ((BrowserActivity) bar.getContext()).updateContentOffset();
    }
}
