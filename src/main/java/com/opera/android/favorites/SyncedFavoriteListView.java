package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.opera.android.custom_views.AnimatingListView;

import unnamed.FavoriteFolder;
import unnamed.ItemActionListener;
import unnamed.MergedFavoriteAdapter;
import unnamed.ShowItemRunnable;
import unnamed.SyncedFavoriteRowAdapter;
import unnamed.ThumbnailItem;
import unnamed.UpdateItemRunnable;

/**
 * List page of a synced favorites folder on small screens. A tap on a subfolder expands its
 * children below it, or collapses them again, with the rows after the folder sliding along; taps
 * and long taps on favorites go to actionListener.
 */
public class SyncedFavoriteListView extends AnimatingListView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /** Matches the slide animation of AnimatingListView. */
    private static final int FOLDER_ANIMATION_MS = 200;

    public ItemActionListener actionListener;
    private MergedFavoriteAdapter favoriteAdapter;
    /** Scroll offset, in pixels, saved when a folder starts to collapse. */
    private int savedScrollPosition;

    public SyncedFavoriteListView(Context context) {
        super(context);
        init();
    }

    public SyncedFavoriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SyncedFavoriteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    public final MergedFavoriteAdapter getFavoriteAdapter() {
        return favoriteAdapter;
    }

    /** Only a MergedFavoriteAdapter or null is accepted; its rows are bound by this view. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        favoriteAdapter = (MergedFavoriteAdapter) adapter;
        if (favoriteAdapter != null) {
            favoriteAdapter.gridView = new SyncedFavoriteRowAdapter(this, (byte) 0);
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            rowHeight = getChildAt(0).getHeight();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (animating) {
            return;
        }
        ThumbnailItem item = favoriteAdapter.getFavoriteAt(position);
        if (item instanceof FavoriteFolder) {
            toggleFolder((FavoriteFolder) item);
        } else if (actionListener != null) {
            actionListener.onItemClick(item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return !animating && actionListener != null
                && actionListener.onItemLongClick(view, favoriteAdapter.getFavoriteAt(position));
    }

    private void toggleFolder(FavoriteFolder folder) {
        animating = true;
        if (favoriteAdapter.containsFolder(folder)) {
            savedScrollPosition = getScrollOffset();
            post(new UpdateItemRunnable(this, folder));
        } else {
            post(new ShowItemRunnable(this, folder));
        }
    }

    public static int getSavedScrollPosition(SyncedFavoriteListView view) {
        return view.savedScrollPosition;
    }

    /** Scrolls back to a scroll offset in pixels, as getScrollOffset gives it. */
    public static void restoreScrollPosition(SyncedFavoriteListView view, int scrollPosition) {
        view.collapsePosition = scrollPosition;
        if (view.rowHeight > 0) {
            view.setSelectionFromTop(scrollPosition / view.rowHeight, -(scrollPosition % view.rowHeight));
        }
    }

    public static int getRowHeight(SyncedFavoriteListView view) {
        return view.rowHeight;
    }

    public static int getExpandDuration(SyncedFavoriteListView view) {
        return FOLDER_ANIMATION_MS;
    }

    public static int getCollapseDuration(SyncedFavoriteListView view) {
        return FOLDER_ANIMATION_MS;
    }

    /**
     * The rows after the folder slide down from covering its children to their place.
     */
    public static void animateFolderExpand(SyncedFavoriteListView view, FavoriteFolder folder, int duration) {
        float distance = view.rowHeight * folder.getChildCount();
        view.animateSlideIn(folder.index, -distance, 0F, null);
        view.postDelayed(view.updateRunnable, duration);
    }

    /**
     * The children are already gone; the rows after the folder slide up from where the children
     * ended to their place.
     */
    public static void animateFolderCollapse(SyncedFavoriteListView view, FavoriteFolder folder,
            float fromOffset, int duration) {
        view.animateSlideIn(folder.index, fromOffset, 0F, null);
        view.postDelayed(view.updateRunnable, duration);
    }
}
