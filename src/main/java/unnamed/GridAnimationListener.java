/*
 * Resumes layout of a FavoriteGridView once the animation it listens to finishes.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.opera.android.favorites.FavoriteGridView;

public final class GridAnimationListener extends AnimatorListenerAdapter {
    final FavoriteGridView gridView;

    public GridAnimationListener(FavoriteGridView grid) {
        this.gridView = grid;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        gridView.setLayoutSuspended(false);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Cancelling takes the end path, so layout is not left suspended after an interrupted
        // animation.
        onAnimationEnd(animation);
    }
}
