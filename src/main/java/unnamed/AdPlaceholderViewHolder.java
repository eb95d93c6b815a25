package unnamed;

import android.view.View;

/** A view holder that binds a placeholder ad request item. */
public final class AdPlaceholderViewHolder extends BaseItemViewHolder {
    private final ItemAttachmentHandler itemCallbacks;
    private AdRequestItem item;

    /** Constructs a new placeholder ad card view holder backed by the given layout. */
    public AdPlaceholderViewHolder(View itemView, ItemAttachmentHandler callbacks) {
        super(itemView);
        this.itemCallbacks = callbacks;
    }

    /** Stores the current {@link AdRequestItem} for use during attachment and detachment callbacks. */
    @Override
    public final void bind(BaseItem item) {
        // Any item that is not an AdRequestItem throws ClassCastException here.
        this.item = (AdRequestItem) item;
    }

    /** Notifies the attachment handler that this placeholder was attached. */
    @Override
    public final void onAttach() {
        // Uses the most recently bound item. Before the first bind, null is passed.
        this.itemCallbacks.attachItem(this.item);
    }

    /** Notifies the attachment handler that this placeholder was detached. */
    @Override
    public final void onDetach() {
        this.itemCallbacks.detachItem(this.item);
    }

    /** Margins are not applied to ad placeholder views. */
    @Override
    public final void applyMargins(int left, int top, int right, int bottom) {}
}
