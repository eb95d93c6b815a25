package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks factories in the order they were added. The first non-null holder wins; null means no
 * factory handles the view type.
 */
public final class CompositeFactory implements ViewHolderFactory3 {
    private final List<ViewHolderFactory3> factories = new ArrayList<>();

    @Override
    public final BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        for (ViewHolderFactory3 factory : this.factories) {
            BaseItemViewHolder holder = factory.createViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    public final void addFactory(ViewHolderFactory3 factory) {
        this.factories.add(factory);
    }

    /**
     * Removes only the first matching entry.
     */
    public final void removeFactory(ViewHolderFactory3 factory) {
        this.factories.remove(factory);
    }
}
