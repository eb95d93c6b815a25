package unnamed;

import android.view.ViewGroup;

/**
 * Creates the row holders of one or more view types.
 */
public interface ItemViewHolderFactory {
    /**
     * Returns null for view types this factory does not handle.
     */
    BaseItemViewHolder createViewHolder(ViewGroup parent, int viewType);
}
