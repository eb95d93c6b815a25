/*
 * Tracks whether the toolbar overlay is shown and animates the grid view's top and bottom content
 * in or out together. Showing starts both show animators, and the bottom one gets a listener that
 * makes its view visible first. Hiding runs only while shown and can skip straight to the end
 * state.
 */
package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.opera.android.favorites.FavoriteGridView;

public final class ToolbarOverlay implements OverlayToggle {
    final FavoriteGridView gridView;
    private boolean visible;

    private ToolbarOverlay(FavoriteGridView grid) {
        this.gridView = grid;
        this.visible = false;
    }

    public ToolbarOverlay(FavoriteGridView grid, byte anonymous) {
        this(grid);
    }

    @Override
    public final boolean isOverlayShown() {
        return this.visible;
    }

    @Override
    public final void setOverlayShown(View view, boolean show, boolean adviseMode) {
        // Show always starts both animations, even when the overlay is already shown.
        if (show) {
            this.visible = true;
            Animator anim = IoUtils.loadAnimation(gridView.getContext(), 2131034116);
            anim.setTarget(view.findViewById(R.id.FavoritesGridViewTopContent));
            anim.start();
            anim = IoUtils.loadAnimation(gridView.getContext(), 2131034114);
            View bottomContent = view.findViewById(R.id.FavoritesGridViewBottomContent);
            anim.setTarget(bottomContent);
            // Only the bottom content gets a listener, which makes that view visible when its
            // animation starts.
            anim.addListener(new ToolbarViewListener(this, bottomContent));
            anim.start();
            FavoriteGridView grid = this.gridView;
        } else if (this.visible) {
            this.visible = false;
            Animator anim = IoUtils.loadAnimation(gridView.getContext(), 2131034117);
            anim.setTarget(view.findViewById(R.id.FavoritesGridViewTopContent));
            anim.start();
            // When adviseMode is false, each hide animator is ended right after starting, so both
            // parts reach their hidden state without animating.
            if (!adviseMode) {
                anim.end();
            }
            anim = IoUtils.loadAnimation(gridView.getContext(), 2131034115);
            anim.setTarget(view.findViewById(R.id.FavoritesGridViewBottomContent));
            anim.start();
            if (!adviseMode) {
                anim.end();
            }
            FavoriteGridView grid = this.gridView;
        }
    }
}
