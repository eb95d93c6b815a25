package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the start page and feed lists. ConcatAdapter binds it to its item and tells it when
 * its view is attached to or detached from the window.
 */
public class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public BaseItemViewHolder(View view) {
        super(view);
    }

    public void bind(BaseItem item) {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * Applies margins only when the layout params are RecyclerView.LayoutParams; any other type is
     * left unchanged.
     */
    public void applyMargins(int startInset, int topInset, int endInset, int bottomInset) {
        if (this.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) this.itemView.getLayoutParams()).setMargins(startInset, topInset, endInset, bottomInset);
        }
    }
}
