package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * Listens to the fade of one view. When the fade ends the view is given a visibility, hidden
 * (INVISIBLE) unless a subclass passes another, and its full alpha back, so that it can be shown
 * again as it was.
 */
abstract class ViewFadeListener extends AnimatorListenerAdapter {
    protected final View view;

    ViewFadeListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        onAnimationEnd(animation, View.INVISIBLE);
    }

    public void onAnimationEnd(Animator animation, int visibility) {
        view.setVisibility(visibility);
        ViewHelper.setAlpha(view, 1.0f);
    }
}
