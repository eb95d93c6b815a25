package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Maps thumbnail items to views, and views back to items, for a grid.
 */
public interface FavoriteAdapter {
    int getCount();
    int indexOf(ThumbnailItem item);
    ThumbnailItem getItem(View view);
    View getView(ThumbnailItem item, View convertView, ViewGroup parent);
    /**
     * position is the index the recycled view was showing.
     */
    void recycleView(View view, int position);
}
