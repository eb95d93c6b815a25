/*
 * RecyclerView adapter over an ItemSource. Item count, view types and bound items come from the
 * source, holders come from an ItemViewHolderFactory, and attach and detach calls are passed on to
 * BaseItemViewHolder. The constructor registers a ConcatAdapterObserver so source changes become
 * RecyclerView range notifications.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public final class ConcatAdapter extends RecyclerView.Adapter {
    private final ItemSource source;
    private final ItemViewHolderFactory factory;
    /**
     * Optional; when null, created holders are not reported.
     */
    private final ViewHolderCreatedListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The factory returns null for a view type no factory handles; the listener hears only
        // about real holders.
        BaseItemViewHolder itemViewHolder = this.factory.createViewHolder(viewGroup, i);
        if (itemViewHolder != null) {
            if (this.listener != null) {
                this.listener.onViewHolderCreated(itemViewHolder);
            }
            return itemViewHolder;
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder nqVar, int i) {
        ((BaseItemViewHolder) nqVar).bind((BaseItem) this.source.getItems().get(i));
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder nqVar) {
        ((BaseItemViewHolder) nqVar).onAttach();
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder nqVar) {
        ((BaseItemViewHolder) nqVar).onDetach();
    }

    public ConcatAdapter(ItemSource source, ItemViewHolderFactory factory, ViewHolderCreatedListener listener) {
        this.source = source;
        this.factory = factory;
        this.listener = listener;
        // A source such as ConcatenatedSource reports its current items to a new observer at once,
        // so this runs after all fields are set.
        this.source.registerObserver(new ConcatAdapterObserver(this));
    }

    @Override
    public final int getItemCount() {
        return this.source.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {
        // Reads through getItems per position; for ConcatenatedSource each call copies the whole
        // list.
        return ((BaseItem) this.source.getItems().get(position)).getViewType();
    }
}
