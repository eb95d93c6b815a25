/*
 * Links one item to the view showing it and rebinds that view through the adapter when the item
 * reports a change or a start. The view is held weakly, so events that arrive after the view is
 * collected are ignored. Ended events never rebind.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ItemViewHolder implements ItemListener {
    final ItemAdapter adapter;
    public final ThumbnailItem item;
    public final WeakReference view;

    public ItemViewHolder(ItemAdapter adapter, ThumbnailItem item, View view) {
        this.adapter = adapter;
        this.item = item;
        this.view = new WeakReference(view);
    }

    public final void onItemEvent(ThumbnailItem item, int code) {
        View view = (View) this.view.get();
        if (view != null && (code == ChangeKind.CHANGED || code == ChangeKind.STARTED)) {
            adapter.bindItem(view.getContext(), view, item);
        }
    }
}
