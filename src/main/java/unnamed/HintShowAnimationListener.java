/*
 * Acts on a hint's view once the hint's show animation ends, mirroring the hide listener, which
 * does its own cleanup when the hide animation ends.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HintShowAnimationListener extends AnimatorListenerAdapter {
    final AbstractHint hint;
    final View view;

    HintShowAnimationListener(AbstractHint hint, View view) {
        this.hint = hint;
        this.view = view;
    }

    /**
     * Calls setViewState with false after the fade-in. The hide listener passes true.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // The adapter's end handling runs before the view state changes.
        super.onAnimationEnd(animation);
        IoUtils.setViewState(view, false);
    }
}
