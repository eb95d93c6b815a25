/*
 * Shows a source section as either no items or a single header item wrapping the source, depending
 * on whether the source has items. updateVisibility adds or removes that header and notifies
 * registered observers; the constructor runs it once after registering an ObserverForwarder on the
 * source. Both factory getters return the same VisibleItemsViewFactory, and progress-listener and
 * strategy calls go straight to the source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VisibleItemsList implements ItemSource {
    private boolean visible;
    private final List items = new ArrayList();
    private final VisibleItemsViewFactory typeFactory;

    private final ItemSource source;

    public VisibleItemsList(ItemSource viewHolderFactory) {
        typeFactory = new VisibleItemsViewFactory((byte) 0);
        // observers must be set before updateVisibility runs, since a non-empty source makes it
        // notify them at once.
        observers = new ObserverRegistry();
        source = viewHolderFactory;
        source.registerObserver(new ObserverForwarder(this, (byte) 0));
        updateVisibility();
    }

    final void updateVisibility() {
        boolean isVisibilityUpdated = source.getItemCount() > 0;
        // Acts only on a change, so repeated calls with the same emptiness do nothing and items
        // never holds more than one header.
        if(visible != isVisibilityUpdated) {
            visible = isVisibilityUpdated;
            if(visible) {
                // The header wraps a ConcatAdapter over the source and the source's secondary
                // factory.
                items.add(new HeaderItem(new ConcatAdapter(source, source.getSecondaryFactory(), null)));
                observers.notifyInserted(0, items);
            } else {
                // The count is taken before clearing so observers learn how many items were
                // removed.
                int count = items.size();
                items.clear();
                observers.notifyRemoved(0, count);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final List getItems() {
        // Returns a copy, so callers cannot change items.
        return new ArrayList(items);
    }

    private final ObserverRegistry observers;

    @Override
    public final void registerObserver(ListObserver listObserver) {
        observers.addObserver(listObserver);
    }

    @Override
    public final void unregisterObserver(ListObserver listObserver) {
        observers.removeObserver(listObserver);
    }

    @Override
    public final ItemViewHolderFactory getPrimaryFactory() {
        return typeFactory;
    }

    @Override
    public final ItemViewHolderFactory getSecondaryFactory() {
        return typeFactory;
    }

    @Override
    public final void setProgressListener(SectionStateListener listener) {
        this.source.setProgressListener(listener);
    }

    @Override
    public final int getStrategy() {
        return this.source.getStrategy();
    }

}
