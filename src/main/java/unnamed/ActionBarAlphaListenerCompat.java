/*
 * Moves the action bar vertically on each frame of a float animator, then has the hosting
 * activity, which must be a BrowserActivity, update the content offset.
 */
package unnamed;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.bar.ActionBar;

public final class ActionBarAlphaListenerCompat implements ValueAnimator.AnimatorUpdateListener {
    final ActionBar bar;

    public ActionBarAlphaListenerCompat(ActionBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast with
        // ClassCastException.
        float y = ((Float) animation.getAnimatedValue()).floatValue();
        AndroidUtils.setViewTranslationY(bar, y);
        ((BrowserActivity) bar.getContext()).updateContentOffset();
    }
}
