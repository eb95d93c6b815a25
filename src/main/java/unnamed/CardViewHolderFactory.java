/*
 * Creates a CardViewHolder for both CardItem view types. It inflates the same layout for each,
 * gives it the ad-sized layout params, and returns null for any other view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CardViewHolderFactory implements ItemViewHolderFactory {
    private final RemoteImageLoader imageLoader;
    private final ItemStateTracker onMore;

    public CardViewHolderFactory(RemoteImageLoader imageLoader, ItemStateTracker onMore) {
        this.imageLoader = imageLoader;
        this.onMore = onMore;
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType != CardItem.TYPE_FIRST && viewType != CardItem.TYPE_OTHER) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903225, parent, false);
        // Replaces the params that inflate derived from the parent.
        view.setLayoutParams(AdSizes.adSizeParams());
        return new CardViewHolder(view, this.imageLoader, this.onMore);
    }
}
