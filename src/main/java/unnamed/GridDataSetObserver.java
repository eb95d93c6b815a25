/*
 * Any data change or invalidation from the adapter requests a fresh layout of the grid.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.favorites.FavoriteGridView;

public final class GridDataSetObserver extends DataSetObserver {
    final FavoriteGridView gridView;

    public GridDataSetObserver(FavoriteGridView grid) {
        this.gridView = grid;
    }

    @Override
    public final void onChanged() {
        gridView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        gridView.requestLayout();
    }
}
