package unnamed;

import android.view.View;

import com.opera.android.custom_views.ThumbnailImageView;

/**
 * Kinds of favorites-grid items, each with its own item layout. imageViewId names the layout's
 * thumbnail view (0 when it has none), shown with defaultImageRes until an image loads;
 * placeholder is what a folder preview shows when it has no image of its own.
 */
public enum ViewType {
    SINGLE_FAVORITE_VIEW_TYPE(R.layout.favorite_grid_item_single, R.id.thumbnail_image,
            R.drawable.favorite_placeholder, 0, true),
    FOLDER_VIEW_TYPE(R.layout.favorite_grid_item_folder, R.id.thumbnail_image,
            R.drawable.favorite_placeholder, R.drawable.favorite_folder_placeholder, true),
    RSS_BUTTON_VIEW_TYPE(R.layout.favorite_grid_item_rss, 0, 0, 0, true),
    PLUS_BUTTON_VIEW_TYPE(R.layout.favorite_grid_item_plus, 0, 0, 0, false),
    SYNCED_FAVORITE_VIEW_TYPE(R.layout.favorite_grid_item_synced, R.id.thumbnail_image,
            R.drawable.favorite_placeholder, 0, true);

    public final int layoutRes;
    public final int imageViewId;
    public final int defaultImageRes;
    public final int placeholder;
    /**
     * The plus button has no long-press action, so it gives no haptic feedback.
     */
    public final boolean hapticFeedbackEnabled;

    ViewType(int layoutRes, int imageViewId, int defaultImageRes, int placeholder, boolean hapticFeedbackEnabled) {
        this.layoutRes = layoutRes;
        this.imageViewId = imageViewId;
        this.defaultImageRes = defaultImageRes;
        this.placeholder = placeholder;
        this.hapticFeedbackEnabled = hapticFeedbackEnabled;
    }

    /**
     * Puts the default image back into a released item view, so the pooled view no longer holds
     * the thumbnail it showed.
     */
    public final void recycle(View view) {
        if (this.imageViewId != 0) {
            ((ThumbnailImageView) view.findViewById(this.imageViewId)).setDefaultImage(this.defaultImageRes);
        }
    }
}
