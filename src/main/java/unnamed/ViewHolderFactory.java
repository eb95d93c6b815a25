/*
 * Creates view holders for the events section, choosing a layout and holder class by view type.
 * PlaceholderItem gets the footer, the four EventViewItem types get their match holders and
 * SectionItem gets a section holder. Any other type gets null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class ViewHolderFactory implements ItemViewHolderFactory {
    private final Runnable onMore;
    private final ItemStateTracker imageLoader;

    public ViewHolderFactory(Runnable onMore, ItemStateTracker imageLoader) {
        this.onMore = onMore;
        this.imageLoader = imageLoader;
    }

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PlaceholderItem.VIEW_TYPE) {
            // The footer receives onMore, which EventsDataSource sets to its refresh runnable.
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903251, parent, false), this.onMore);
        } else if (viewType == EventViewItem.TYPE_HEADER) {
            // The header, footer and card holders share the ItemStateTracker passed in as
            // imageLoader.
            return new FootballViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903249, parent, false), this.imageLoader);
        } else if (viewType == EventViewItem.TYPE_FOOTER) {
            return new CricketViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903248, parent, false), this.imageLoader);
        } else if (viewType == EventViewItem.TYPE_CARD) {
            return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903247, parent, false), this.imageLoader);
        } else if (viewType == EventViewItem.TYPE_LOADING) {
            // The loading type's holder takes no tracker.
            return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903250, parent, false));
        } else {
            if (viewType == SectionItem.VIEW_TYPE) {
                return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903246, parent, false));
            }
            return null;
        }
    }
}
