/*
 * Receives clicks and long clicks on thumbnail items from an adapter.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener {
    void onItemClick(ThumbnailItem thumbnailItem);

    boolean onItemLongClick(View view, ThumbnailItem thumbnailItem);
}
