package unnamed;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Cancel is handled like end, so a cancelled animation also resumes grid layout.
 */
public final class GridAnimationListener extends AnimationCallbacksAdapter {
    final FavoriteGridView gridView;

    public GridAnimationListener(FavoriteGridView grid) {
        this.gridView = grid;
    }

    @Override
    public final void onAnimationEnd(AnimationEvent animation) {
        gridView.setLayoutSuspended(false);
    }

    @Override
    public final void onAnimationCancel(AnimationEvent animation) {
        onAnimationEnd(animation);
    }
}
