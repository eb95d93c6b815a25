/*
 * List item wrapping an adapter; every instance reports the same view type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

final class HeaderItem implements BaseItem {
    public final RecyclerView.Adapter item;
    public int index;

    public HeaderItem(RecyclerView.Adapter list){
        this.item = list;
    }

    @Override
    public final int getViewType() {
        return TYPE;
    }

    /**
     * Assigned once when the class loads.
     */
    public static final int TYPE = IoUtils.nextViewType();


}
