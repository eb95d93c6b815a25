package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks factories in the order they were added. The first non-null holder wins; null means no
 * factory handles the view type.
 */
public final class CompositeFactory implements ViewHolderFactory {
    private final List<ViewHolderFactory> factories = new ArrayList<>();

    @Override
    public final ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        for (ViewHolderFactory factory : this.factories) {
            ItemViewHolder holder = factory.createViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    public final void addFactory(ViewHolderFactory factory) {
        this.factories.add(factory);
    }

    /**
     * Removes only the first matching entry.
     */
    public final void removeFactory(ViewHolderFactory factory) {
        this.factories.remove(factory);
    }
}
