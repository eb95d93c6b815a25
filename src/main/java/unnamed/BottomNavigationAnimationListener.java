package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.bar.BottomNavigationBar;

public final class BottomNavigationAnimationListener extends AnimatorListenerAdapter {

    final BottomNavigationBar bar;
    /**
     * True applies the offset at the end. False restores the stored hidden visibility instead.
     */
    public boolean animated;

    private BottomNavigationAnimationListener(BottomNavigationBar bar) {
        super();
        this.bar = bar;
    }

    public BottomNavigationAnimationListener(BottomNavigationBar bar, byte unused) {
        this(bar);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animated) {
            bar.applyOffset(true);
        } else {
            bar.setVisibility(BottomNavigationBar.readHiddenVisibility(bar));
        }
        // The animator lets go of this listener and is cleared, and the translation and animation
        // state are reset, so the next animation starts from rest.
        BottomNavigationBar.getAnimator(bar).setListener(null);
        BottomNavigationBar.clearAnimator(bar);
        AndroidUtils.setViewTranslationY(bar, 0);
        IoUtils.resetAnimationState(bar);
    }
}
