/*
 * Tracks whether the title overlay is shown and runs its show or hide animator on the title view
 * inside the given item view.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.opera.android.favorites.FavoriteGridView;

public final class TitleOverlay implements OverlayToggle {
    final FavoriteGridView gridView;
    private boolean visible;

    private TitleOverlay(FavoriteGridView grid) {
        this.gridView = grid;
        this.visible = false;
    }

    public TitleOverlay(FavoriteGridView grid, byte anonymous) {
        this(grid);
    }

    @Override
    public final boolean isOverlayShown() {
        return visible;
    }

    @Override
    public final void setOverlayShown(View view, boolean show, boolean animated) {
        // Showing always restarts the show animation, even when the overlay is already shown.
        if (show) {
            visible = true;
            Animator anim = IoUtils.loadAnimation(gridView.getContext(), 2131034113);
            anim.setTarget(view.findViewById(2131493218));
            anim.addListener(new TitleOverlayListener(this));
            anim.start();
        } else if (visible) {
            visible = false;
            Animator anim = IoUtils.loadAnimation(gridView.getContext(), R.animator.favorite_title_hide);
            anim.setTarget(view.findViewById(2131493218));
            anim.start();
            // Without animation, ending the animator at once jumps the view to its hidden state.
            if (!animated) {
                anim.end();
            }
        }
    }
}
