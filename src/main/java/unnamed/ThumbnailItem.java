/*
 * Base for items shown as thumbnails in a grid, keeping a state, an index and two kinds of
 * observer. setState notifies the single StateListener only when the value changes. ItemListeners,
 * added by view holders, receive started, changed and ended events through dispatchEvent. bindView
 * fills a view with the thumbnail or a default image, the title text and grid margins. Subclasses
 * provide the identity, type, title, URLs and capability flags.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ThumbnailImageView;

import java.util.LinkedList;
import java.util.List;

public abstract class ThumbnailItem {
    private final List listeners;
    public StateListener listener;
    public int state;
    public int index;
    public FavoriteFolder imageSource;

    public abstract long getId();

    public abstract ViewType getType();

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getUrl();

    public abstract String getThumbnailUrl();

    public abstract boolean isEditable();

    public abstract boolean isFolder();

    public abstract boolean isSpeedDial();

    public ThumbnailItem() {
        listeners = new LinkedList();
        state = ItemState.NORMAL;
        index = -1;
    }

    public final void setState(int newState) {
        // Setting the same state again notifies nobody.
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onItemStateChange(this, state);
            }
        }
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isDraggable() {
        return false;
    }

    public boolean isRemovable() {
        return true;
    }

    public boolean hasMenu() {
        return false;
    }

    public final void addListener(ItemListener listener) {
        // Duplicates are kept, so a listener added twice gets each event twice, and removeListener
        // drops only one copy.
        listeners.add(listener);
    }

    public final void removeListener(ItemListener listener) {
        listeners.remove(listener);
    }

    public void scheduleNotify() {
        // Posts an event instead of notifying the listeners directly.
        EventBus.dispatchEvent(new ItemUpdateTask(this));
    }

    public void bindView(Context context, View convertView) {
        ThumbnailImageView imageView = (ThumbnailImageView) convertView.findViewById(2131493222);
        String thumbnailUrl = getThumbnailUrl();
        // Without a thumbnail URL the view shows the default image; with one, the same default is
        // passed to loadImage along with the page URL.
        if (thumbnailUrl != null) {
            AppServices.getFavoritesManager();
            imageView.loadImage(thumbnailUrl, 2130837576, getUrl());
        } else {
            AppServices.getFavoritesManager();
            imageView.setDefaultImage(2130837576);
        }
        bindText(convertView);
        bindMargins(convertView);
    }

    protected static void bindMargins(View convertView) {
        View layout = convertView.findViewById(2131493217);
        // Layouts without this child keep their margins, and the others are re-laid out only when
        // the computed padding differs.
        if (layout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            int padding = FavoritesManager.computeGridPadding(layout.getResources());
            if (layoutParams.leftMargin != padding || layoutParams.rightMargin != padding) {
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
                layout.setLayoutParams(layoutParams);
            }
        }
    }

    protected final void bindText(View view) {
        view.setContentDescription(getTitle());
        TextView textView = (TextView) view.findViewById(2131492964);
        // An empty or null title falls back to the display form of the URL for the label, while
        // the content description still gets the raw title.
        String displayText = TextUtils.isEmpty(getTitle()) ? UrlUtils.getDisplayUrl(getUrl()) : getTitle();
        textView.setText(displayText);
    }

    public void onDecorate(View convertView) {
    }

    final void notifyStarted() {
        dispatchEvent(this, ChangeKind.STARTED);
    }

    final void notifyEnded() {
        dispatchEvent(this, ChangeKind.ENDED);
    }

    final void notifyChanged() {
        dispatchEvent(this, ChangeKind.CHANGED);
    }

    protected final void dispatchEvent(ThumbnailItem item, int kind) {
        // Listeners must not add or remove listeners of this item during dispatch, because the
        // LinkedList iterator is fail-fast.
        for (ItemListener listener : (List<ItemListener>) listeners) {
            listener.onItemEvent(item, kind);
        }
    }
}
