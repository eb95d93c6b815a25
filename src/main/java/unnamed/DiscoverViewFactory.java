/*
 * Creates card view holders for the article feed and picks the layout by view type: TYPE_FIRST
 * gets the big article layout and TYPE_OTHER the regular one. Both are bound to the same image
 * loader and item tracker, and any other view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DiscoverViewFactory implements ItemViewHolderFactory {
    private final RemoteImageLoader imageLoader;
    private final ItemStateTracker articleActions;

    public DiscoverViewFactory(RemoteImageLoader imageLoader, ItemStateTracker articleActions) {
        this.imageLoader = imageLoader;
        this.articleActions = articleActions;
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup view, int viewType) {
        Object holder = null;
        View itemView;
        if(viewType == CardItem.TYPE_OTHER) {
            // The parent is passed only for its layout parameters; attaching the view is left to
            // the caller.
            itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.discover_feed_article, view, false);
            holder = new CardViewHolder(itemView, imageLoader, articleActions);
        } else if(viewType == CardItem.TYPE_FIRST) {
            itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.discover_feed_article_big, view, false);
            holder = new CardViewHolder(itemView, imageLoader, articleActions);
        }

        return (BaseItemViewHolder) holder;
    }
}
