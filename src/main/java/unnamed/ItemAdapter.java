/*
 * Creates and binds views for thumbnail items and routes clicks on them to an optional
 * ItemActionListener. getView reuses a passed-in view or inflates one for the item's ViewType. It
 * then stores a fresh ItemViewHolder under a view tag and registers that holder with the item, so
 * later item changes rebind the view. Click handling, setItemState and getItemState all find the
 * item through that tag. recycleView unregisters the holder and clears the tag. Subclasses change
 * view creation, binding and interactivity through the protected hooks.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ThumbnailImageView;

public class ItemAdapter implements View.OnClickListener, View.OnLongClickListener, FavoriteAdapter {
    private final int textColor;
    public ItemActionListener listener;

    public ItemAdapter() {
        this(0);
    }

    public ItemAdapter(int textColor) {
        this.textColor = textColor;
    }

    public void onClick(View v) {
        if (listener != null) {
            // getItem returns null for a view without a holder tag, such as one already recycled,
            // and the click is then ignored.
            ThumbnailItem item = getItem(v);
            if (item != null) {
                listener.onItemClick(item);
            }
        }
    }

    public boolean onLongClick(View v) {
        // Without a listener or an item, the long click is reported as not handled.
        boolean result = false;
        if (listener != null) {
            ThumbnailItem item = getItem(v);
            if (item != null) {
                result = listener.onItemLongClick(v, item);
            }
        }
        return result;
    }

    private static ItemViewHolder getHolder(View view) {
        return (ItemViewHolder) view.getTag(2131492865);
    }

    public final ThumbnailItem getItem(View view) {
        ItemViewHolder holder = getHolder(view);
        return holder == null ? null : holder.item;
    }

    public int getItemViewType(ThumbnailItem item) {
        // The type is the ordinal of the item's ViewType, so it always lies below getViewTypeCount
        // here.
        return item.getType().ordinal();
    }

    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    public final View getView(ThumbnailItem item, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewType type = item.getType();
        if (convertView == null) {
            itemView = createView(parent.getContext(), parent, type);
        }
        ItemViewHolder holder = getHolder(itemView);
        // A reused convertView may still carry the holder of its previous item; unregistering that
        // holder stops the old item from rebinding this view.
        if (holder != null) {
            holder.item.removeListener(holder);
        }
        holder = new ItemViewHolder(this, item, itemView);
        itemView.setTag(2131492865, holder);
        item.addListener(holder);
        bindItem(parent.getContext(), itemView, item);
        if (isInteractive()) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        itemView.setHapticFeedbackEnabled(type.hapticFeedbackEnabled);
        return itemView;
    }

    /**
     * The view must carry a holder from getView. Only in RELEASE mode does its view type also recycle
     * it.
     */
    public final void recycleView(View view, int dragMode) {
        ItemViewHolder holder = getHolder(view);
        // The item gets the view to decorate while its holder is still registered and tagged.
        holder.item.onDecorate(view);
        ThumbnailItem item = holder.item;
        item.removeListener(holder);
        view.setTag(2131492865, null);
        if (dragMode == DragMode.RELEASE) {
            ViewType type = holder.item.getType();
            type.recycle(view);
        }
    }

    protected View createView(Context context, ViewGroup parent, ViewType type) {
        View layout = LayoutInflater.from(context).inflate(type.layoutRes, parent, false);
        // The plus button layout gets no default image, title colour or text size.
        if (type != ViewType.PLUS_BUTTON_VIEW_TYPE) {
            Resources resources = context.getResources();
            // An imageViewId of 0 means the layout has no thumbnail image to set up.
            if (type.imageViewId != 0) {
                ((ThumbnailImageView) layout.findViewById(type.imageViewId)).setDefaultImage(type.defaultImageRes);
            }
            TextView titleView = (TextView) layout.findViewById(2131492964);
            titleView.setTextColor(textColor);
            // The dimension is applied in pixels as returned.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getItemTextSize(resources));
        }
        return layout;
    }

    public static float getItemTextSize(Resources resources) {
        return resources.getDimension(IoUtils.resolveDimenId(2131361814));
    }

    protected void bindItem(Context context, View convertView, ThumbnailItem item) {
        item.bindView(context, convertView);
    }

    protected boolean isInteractive() {
        return true;
    }

    public final void setItemState(View v, int newState) {
        // Throws NullPointerException when the view carries no holder.
        getItem(v).setState(newState);
    }

    public final int getItemState(View v) {
        return getItem(v).state;
    }
}
