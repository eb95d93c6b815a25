/*
 * Adapter variant in which every item view is a bare ThumbnailImageView bound only with its
 * thumbnail or default image, and no click listeners are ever set. All items share the single
 * reported view type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ThumbnailImageView;

public class ThumbnailItemFactory extends ItemAdapter {
    public int getViewTypeCount() {
        return 1;
    }

    protected View createView(Context context, ViewGroup parent, ViewType type) {
        return new ThumbnailImageView(context);
    }

    protected void bindItem(Context context, View convertView, ThumbnailItem item) {
        ThumbnailImageView imageView = (ThumbnailImageView) convertView;

        String thumbnailUrl = item.getThumbnailUrl();
        AppServices.getFavoritesManager();
        // Same image choice as ThumbnailItem.bindView, but without title text or margins.
        if (thumbnailUrl != null) {
            imageView.loadImage(thumbnailUrl, 2130837576, item.getUrl());
        } else {
            imageView.setDefaultImage(2130837576);
        }
    }

    protected final boolean isInteractive() {
        return false;
    }
}
