package unnamed;

import com.opera.android.bar.ActionBar;

public final class ActionBarAlphaListener implements AnimationUpdateListener {
    final ActionBar bar;

    public ActionBarAlphaListener(ActionBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimation animation) {
        // The animated value must be a Float. Each frame it becomes the bar's translation, and the
        // content offset follows it.
        float y = ((Float) animation.getAnimatedValue()).floatValue();
        AndroidUtils.setViewTranslationY(bar, y);
        ((BrowserActivity) bar.getContext()).updateContentOffset();
    }
}
