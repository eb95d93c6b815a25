package unnamed;

import android.view.ViewGroup;

public interface ViewHolderFactory {
    /**
     * Returns null for view types this factory does not handle.
     */
    ItemViewHolder createViewHolder(ViewGroup viewGroup, int i);
}
