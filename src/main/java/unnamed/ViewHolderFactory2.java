package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

final class ViewHolderFactory2 implements ViewHolderFactory3 {

    private ViewHolderFactory2() {
    }

    ViewHolderFactory2(byte unused) {
        this();
    }

    @Override
    public final ItemViewHolder2 createViewHolder(ViewGroup viewGroup, int viewType) {
        ScrollableHolder holder = null;
        if (viewType == HeaderItem.TYPE) {
            RecyclerView recyclerView = new RecyclerView(viewGroup.getContext());
            nf layoutParams = new nf(-1, -2);
            recyclerView.setLayoutParams(layoutParams);
            viewGroup.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(0));
            holder = new ScrollableHolder(recyclerView);
        }
        return holder;
    }
}
