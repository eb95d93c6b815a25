package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.opera.android.favorites.FolderPreviewLayout;
import com.opera.android.favorites.HeightExpandingImageView;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * An ordered folder of thumbnail items. Each child's index field always equals its position in
 * children, and idIndex holds exactly the current children by id.
 */
public abstract class FavoriteFolder extends ThumbnailItem implements Iterable<ThumbnailItem> {
    private final List<ThumbnailItem> children = new Vector<ThumbnailItem>();
    private final List<FolderListener> listeners2 = new LinkedList<FolderListener>();
    private final LongSparseArray<ThumbnailItem> idIndex = new LongSparseArray<ThumbnailItem>();

    public FavoriteFolder() {
    }

    @Override
    public ViewType getType() {
        return ViewType.FOLDER_VIEW_TYPE;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    public boolean isFeedFolder() {
        return false;
    }

    protected abstract ItemAdapter createPreviewAdapter();

    public final void addListener(FolderListener listener) {
        listeners2.add(listener);
    }

    public final void removeListener(FolderListener listener) {
        listeners2.remove(listener);
    }

    /**
     * Returns the number of child items in this folder
     */
    public final int getChildCount() {
        return children.size();
    }

    /**
     * Returns the item at the given position within this folder
     */
    public final ThumbnailItem getChild(int position) {
        return children.get(position);
    }

    /**
     * Adds given item as last item in this folder
     */
    public void addChild(ThumbnailItem item) {
        addChildAt(-1, item);
    }

    /**
     * Adds given item at specified position
     * @param position position to insert at, or a negative value to append
     */
    public final void addChildAt(int position, ThumbnailItem item) {
        // Inserting before notifying means listeners already see the item in place, with its index
        // and imageSource set.
        insertChild(position, item);
        for (FolderListener listener : listeners2) {
            listener.onChildAdded(item);
        }
        // A folder's imageSource is the folder containing it, so this passes the change up to the
        // parent, if there is one.
        if (imageSource != null) {
            imageSource.dispatchEvent(this, ChangeKind.ADDED);
        }
    }

    /**
     * Adds given item at specified position
     * @param position position to insert at, or a negative value to append
     */
    private void insertChild(int position, ThumbnailItem item) {
        // Inserting at 2 into five children moves the old 2..4 to 3..5, so reindexing starts at 2.
        // An append only has to index the new last item.
        if (position >= 0) {
            children.add(position, item);
            reindexFrom(position);
        } else {
            children.add(item);
            reindexFrom(children.size() - 1);
        }
        idIndex.put(item.getId(), item);
        // imageSource is the membership marker that indexOf checks.
        item.imageSource = this;
    }

    /**
     * Removes given item from this folder
     */
    public void removeChild(ThumbnailItem item) {
        indexOf(item);
        detachChild(item);
        for (FolderListener listener : listeners2) {
            listener.onChildRemoved(item);
        }
        if (this.imageSource != null) {
            this.imageSource.dispatchEvent(this, ChangeKind.REMOVED);
        }
    }

    /**
     * Removes given item from this folder
     */
    private void detachChild(ThumbnailItem item) {
        // Order matters here. reindexFrom needs the item's old index, so index may only be reset
        // to -1 afterwards; reindexing from -1 would call children.get(-1) and throw.
        item.imageSource = null;
        children.remove(item);
        idIndex.remove(item.getId());
        // Removing position 1 of four children gives the former 2 and 3 the indices 1 and 2.
        reindexFrom(item.index);
        item.index = -1;
    }

    /**
     * Moves given item to specified index unless it is already there
     */
    public final void moveChild(ThumbnailItem item, int toIndex) {
        // A move is a detach and then an insert, so toIndex counts positions after removal and a
        // negative value appends. Listeners get only onChildrenChanged, never a remove and an add.
        if (indexOf(item) != toIndex) {
            detachChild(item);
            insertChild(toIndex, item);
            for (FolderListener listener : listeners2) {
                listener.onChildrenChanged();
            }
            if (imageSource != null) {
                imageSource.dispatchEvent(this, ChangeKind.MOVED);
            }
        }
    }

    /**
     * Reindexes indices from specified offset
     */
    private void reindexFrom(int offset) {
        for (int i = offset; i < children.size(); i++) {
            children.get(i).index = i;
        }
    }

    /**
     * Returns the index of given child item
     * @param child item to find index for
     * @return index of child, or -1 if not a member of this folder
     */
    public final int indexOf(ThumbnailItem child) {
        // A removed item keeps no matching imageSource, so its stale index is never returned.
        return child.imageSource == this ? child.index : -1;
    }

    /**
     * Finds item by id
     * @param itemId Id to match
     * @return item with matching id or null
     */
    public final ThumbnailItem findById(long itemId) {
        // Only direct children are indexed, so items inside nested folders are not found here.
        return idIndex.get(itemId);
    }

    /**
     * Returns the creation date of this item
     * @return Date/Time item was created
     */
    public abstract Date getCreationDate();

    public abstract boolean isLocked();

    @Override
    public void bindView(Context context, View view) {
        // Each bind builds a new preview adapter; onDecorate detaches it again.
        FolderPreviewLayout previewLayout = (FolderPreviewLayout) view.findViewById(2131493167);
        FavoriteGridAdapter gridAdapter = new FavoriteGridAdapter(this);
        gridAdapter.gridView = createPreviewAdapter();
        previewLayout.setFolderAdapter(gridAdapter);

        TextView label = (TextView) view.findViewById(R.id.item_title);
        bindTitle(context, getTitle(), view, label);

        updatePreview(view, previewLayout, getThumbnailUrl());

        if (context.getResources().getBoolean(2131689478)) {
            FrameLayout topContent = (FrameLayout) view.findViewById(R.id.FavoriteViewItem_ThumbnailLayout);
            Resources res = context.getResources();
            int cachedWidth = AppServices.getFavoritesManager().getCachedWidth(res);
            // The pressed overlay is square, with height equal to the cached width.
            int cachedHeight = cachedWidth;
            if (cachedHeight > 0 && cachedWidth > 0) {
                // create the press state if we don't have it already, or if the dimensions have changed
                if (pressedDrawable == null || pressedDrawable.getIntrinsicWidth() != cachedWidth
                        || pressedDrawable.getIntrinsicHeight() != cachedHeight) {

                    Bitmap pressedBitmap = BitmapUtils.createBitmapSafe(cachedWidth, cachedHeight,
                            Bitmap.Config.ARGB_8888);
                    // If no bitmap is returned, no foreground is set and the shared drawable stays
                    // as it was.
                    if (pressedBitmap != null) {
                        Canvas pressedCanvas = new Canvas(pressedBitmap);
                        Paint paint = new Paint();
                        RectF rect = new RectF();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(ContextCompat.getColor(context, 2131296378));
                        float radius = ThumbnailGeometry.cornerRadius(cachedWidth, cachedHeight);
                        rect.set(0, 0, cachedWidth, cachedHeight);
                        pressedCanvas.drawRoundRect(rect, radius, radius, paint);

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(res, pressedBitmap);
                        pressedDrawable = new StateListDrawable();
                        pressedDrawable.addState(new int[] { android.R.attr.state_pressed }, bitmapDrawable);
                        topContent.setForeground(pressedDrawable.getConstantState().newDrawable(res));
                    }

                } else {
                    topContent.setForeground(pressedDrawable.getConstantState().newDrawable(res));
                }
            }
        }
        bindMargins(view);
    }
    /**
     * Static, so one pressed drawable is shared by every folder. It is rebuilt only when the
     * cached width changes.
     */
    private static StateListDrawable pressedDrawable;

    /**
     * Binds the title resource
     * @param context Context
     * @param title Title to use
     * @param view View containing title resource
     * @param label TextView to bind title content to
     */
    protected void bindTitle(Context context, String title, View view, TextView label) {
        view.setContentDescription(title);
        label.setText(title);
    }

    /**
     * Updates the preview image for this folder
     * @param view View containing preview resource
     * @param layout hold preview of folder content
     */
    protected void updatePreview(View view, FolderPreviewLayout layout, String url) {
        HeightExpandingImageView preview = (HeightExpandingImageView) view.findViewById(getType().imageViewId);
        // A non-empty URL shows that image and hides the child preview. An empty or null URL shows
        // the placeholder and the preview.
        if (!TextUtils.isEmpty(url)) {
            AppServices.getFavoritesManager();
            preview.loadImage(url, 2130837576, null);
            layout.setVisibility(View.GONE);
        } else {
            preview.setDefaultImage(getType().placeholder);
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void scheduleNotify() {
        EventBus.dispatchEvent(new FolderHolder(this));
    }

    @Override
    public void onDecorate(View view) {
        FolderPreviewLayout previewLayout = (FolderPreviewLayout) view.findViewById(2131493167);
        // Detaches the adapter that bindView set on the preview.
        previewLayout.setFolderAdapter(null);
    }

    @Override
    public Iterator<ThumbnailItem> iterator() {
        // Iterates the live list; adding or removing children while iterating makes the iterator
        // throw ConcurrentModificationException.
        return children.iterator();
    }

}
