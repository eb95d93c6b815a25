/*
 * Shows the first four items at most of a FavoriteGridAdapter as equal square cells in a
 * two-by-two matrix. Each layout pass rebinds and removes every child, asks the adapter for fresh
 * views and places them in cells of side w separated by previewPadding. An observer created with
 * this view is registered on the adapter while it is set. compactMode is a static flag shared by
 * all instances.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import unnamed.DragMode;
import unnamed.FavoriteGridAdapter;
import unnamed.FolderPreviewChangeListener;
import unnamed.ResourceIds;

/**
 * Folder preview layout showing up to 4 thumbnails arranged as a 2x2 matrix
 */
public class FolderPreviewLayout extends AdapterView {

    private FavoriteGridAdapter adapter;
    /**
     * Gap between cells; stays 0 with the one-argument constructor.
     */
    private int previewPadding = 0;
    private FolderPreviewChangeListener adapterObserver;
    /**
     * Static, so setting it affects every preview.
     */
    private static boolean compactMode = false;

    public static boolean isCompactMode() {
        return compactMode;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setFolderAdapter((FavoriteGridAdapter) adapter);
    }

    public FolderPreviewLayout(Context context) {
        super(context);
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.FolderPreviewLayout);
        // Adds 0.5 before truncating to round to the nearest pixel: 3.6 becomes 4.
        previewPadding = (int) (a.getDimension(0, 0) + 0.5f);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // recycle all views
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are recycled only when an adapter is set. Every pass removes all children
            // and rebuilds up to four.
            if (adapter != null) {
                adapter.bindItemView(child, DragMode.KEEP);
            }
        }
        // Runs even without an adapter, leaving the preview empty.
        removeAllViewsInLayout();

        for (int i = 0; adapter != null && i < adapter.getCount() && i < 4; i++) {
            // Passes null as the convert view, so views are never reused here.
            View child = this.adapter.getView(i, null, this);
            addViewInLayout(child, -1, getLayoutParams());
        }

        // Two cells and one gap fill the padded width: width 200 with gap 10 gives w 95, cells at
        // 0 and 105.
        int w = (r - l - getPaddingLeft() - getPaddingRight() - previewPadding) / 2;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // i % 2 picks the column and i / 2 the row.
            int vleft = (previewPadding + w) * (i % 2), vtop = (previewPadding + w) * (i / 2);
            int left = getPaddingLeft() + vleft, top = getPaddingTop() + vtop;
            child.layout(left, top, left + w, top + w);
        }
    }

    public static void setCompactMode(boolean mode) {
        compactMode = mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        // footprint square
        setMeasuredDimension(specWidth, mode == MeasureSpec.UNSPECIFIED ? specWidth : specHeight);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    public final void setFolderAdapter(FavoriteGridAdapter folderAdapter) {
        if (this.adapter != null) {
            // Removes the old observer before the swap so the old adapter stops notifying this
            // view.
            this.adapter.removeObserver(adapterObserver);
            adapterObserver = null;
        }
        this.adapter = folderAdapter;
        if (this.adapter != null) {
            adapterObserver = new FolderPreviewChangeListener(this, (byte) 0);
            adapter.addObserver(adapterObserver);
            // Layout is requested only when a new adapter is set.
            requestLayout();
        }
    }

    @Override
    public void setSelection(int position) {
    }

}
