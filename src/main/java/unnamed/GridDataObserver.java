/*
 * Turns folder change callbacks into grid updates. It either animates the existing child views
 * toward their new places or requests a plain layout.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class GridDataObserver implements FolderChangeListener {
    final FavoriteGridView gridView;

    private GridDataObserver(FavoriteGridView grid) {
        this.gridView = grid;
    }

    @Override
    public final void onChildAdded(FavoriteFolder folder) {
        // With one child there are no earlier views to animate, so a layout is enough.
        if (folder.getChildCount() == 1) {
            gridView.requestLayout();
        } else {
            refreshChildren();
        }
        gridView.invalidate();
    }

    @Override
    public final void onChildRemoved(ThumbnailItem item) {
        // The removed item's listener is cleared before the remaining views are animated.
        item.listener = null;
        refreshChildren();
        FavoriteGridView.adapterOf(gridView);
        FavoriteGridAdapter.notifyInvalidated();
        gridView.invalidate();
    }

    @Override
    public final void onItemEvent(ThumbnailItem item, int kind) {
        if (kind == ChangeKind.REMOVED && item.isSelectable()) {
            FavoriteGridView.adapterOf(gridView);
            FavoriteGridAdapter.notifyInvalidated();
        } else if (kind == ChangeKind.MOVED) {
        }
    }

    @Override
    public final void onChildrenMoved() {
        refreshChildren();
    }

    /**
     * Starts a move animation for each child view, but attaches the layout listener only to the
     * first animation that exists. That one animation ends with requestLayout. If no animation was
     * created but child views exist, layout is requested at once instead.
     */
    private void refreshChildren() {
        GridItemAnimationListener listener = null;
        GridDataObserver obs = this;
        for (int i = 0; i < this.gridView.getChildCount(); i++) {
            View child = gridView.getChildAt(i);
            ViewPropertyAnimator anim = FavoriteGridView.createMoveAnimationFor(gridView, child);
            if (anim == null || listener != null) {
                continue;
            }
            listener = new GridItemAnimationListener(obs);
            anim.setListener(listener);
        }
        if (listener == null && gridView.getChildCount() > 0) {
            gridView.requestLayout();
        }
    }

    /**
     * The byte argument only selects this constructor; it is ignored.
     */
    public GridDataObserver(FavoriteGridView grid, byte anonymous) {
        this(grid);
    }
}
