package unnamed;

import android.view.View;

public class ItemViewHolder extends nq {
    public ItemViewHolder(View view) {
        super(view);
    }

    public void bind(BaseItem item) {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    /**
     * Applies margins only when the layout params are nf; any other type is left unchanged.
     */
    public void applyMargins(int startInset, int topInset, int endInset, int bottomInset) {
        if (this.a.getLayoutParams() instanceof nf) {
            ((nf) this.a.getLayoutParams()).setMargins(startInset, topInset, endInset, bottomInset);
        }
    }
}
