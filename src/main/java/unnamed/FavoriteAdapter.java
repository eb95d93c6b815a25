/*
 * Contract the favorites grid uses to map items to view types and views, to find the item a view
 * shows, and to recycle views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface FavoriteAdapter {
    int getViewTypeCount();
    int getItemViewType(ThumbnailItem item);
    ThumbnailItem getItem(View view);
    View getView(ThumbnailItem item, View convertView, ViewGroup parent);
    /**
     * dragMode is a DragMode value.
     */
    void recycleView(View view, int position);
}
