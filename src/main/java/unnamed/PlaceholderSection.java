package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One-item source showing a FeedErrorPlaceholderItem; StartPageController uses it when the first
 * enabled feed reports failure. Observers and progress listeners are ignored and the state is
 * always loaded, because the list is fixed when the object is built.
 */
final class PlaceholderSection implements ItemSource {
    /**
     * An immutable singleton list, so getItems returns this same list every time.
     */
    private List items = Collections.singletonList(new FeedErrorPlaceholderItem());
    private PlaceholderViewFactory viewFactory = new PlaceholderViewFactory();

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final List getItems() {
        return this.items;
    }

    @Override
    public final void registerObserver(ListObserver listener) {
    }

    @Override
    public final void unregisterObserver(ListObserver listener) {
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        return this.viewFactory;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        return this.viewFactory;
    }

    @Override
    public final void setProgressListener(SectionStateListener listener) {
    }

    @Override
    public final int getStrategy() {
        return SectionState.LOADED;
    }
}
