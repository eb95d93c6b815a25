/*
 * Combines several ItemViewHolderFactory instances into one. createViewHolder asks each factory in
 * insertion order and returns the first non-null holder, or null when none handles the view type,
 * so earlier-added factories win.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class CompositeFactory implements ItemViewHolderFactory {
    private final List<ItemViewHolderFactory> factories = new ArrayList<>();

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        for (ItemViewHolderFactory factory : this.factories) {
            BaseItemViewHolder holder = factory.createViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    public final void addFactory(ItemViewHolderFactory factory) {
        this.factories.add(factory);
    }

    public final void removeFactory(ItemViewHolderFactory factory) {
        // Removes only the first equal entry; a factory added twice stays registered once.
        this.factories.remove(factory);
    }
}
