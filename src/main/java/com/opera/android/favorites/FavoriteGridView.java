/*
 * Lays out favorite thumbnails from a FavoriteGridAdapter as a grid and keeps child views just for
 * the rows around the visible window, returning others to a per-type view cache for reuse.
 * onMeasure derives the column count, centring padding and one shared row height from a sample
 * view of item 0. onLayout rebuilds rows from the first kept row downward, and onBoundsChanged,
 * given the scroll offset, trims rows that left the window and adds rows above and below it. The
 * drag callbacks hit-test children, reorder items through the adapter and set item states; state
 * changes come back through onItemStateChange to show, hide or overlay views. draggedPosition
 * carries the current drag position between calls and is -1 when no drag is placed in this grid.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.LinkedList;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.R;

import unnamed.BoundsCallback;
import unnamed.FavoriteFolder;
import unnamed.GridAnimationListener;
import unnamed.GridDataObserver;
import unnamed.GridDataSetObserver;
import unnamed.GridMetrics;
import unnamed.HitRegion;
import unnamed.IntPair;
import unnamed.ItemActionListener;
import unnamed.ItemAdapter;
import unnamed.ItemState;
import unnamed.ItemStateSwitch;
import unnamed.OverlayToggle;
import unnamed.ResourceCache;
import unnamed.ThumbnailItem;
import unnamed.TitleOverlay;
import unnamed.ToolbarOverlay;
import unnamed.ViewRecycler;
import unnamed.ViewType;
import unnamed.FavoriteGridAdapter;
import unnamed.DragMode;
import unnamed.StateListener;

/**
 * Grid of favorite items that lays out only the rows near the visible area.
 */
public class FavoriteGridView extends AdapterView implements BoundsCallback, StateListener, ItemActionListener {

    /**
     * Static and reassigned by every init, so the last constructed grid's resource value applies
     * to all grids.
     */
    private static int animDuration = 0;
    /* cached padding */
    private int savedPaddingLeft;
    /**
     * Padding captured before onMeasure adds the centring space; without it each pass would add
     * extraSpace on top of the padding set by the previous pass.
     */
    private int savedPaddingRight;
    private boolean paddingSaved;
    /* measured height of every row */
    private int rowHeight = 0;
    /**
     * Width left over after fitting columnCount items, split between left and right padding by
     * onMeasure; 0 when the width spec is AT_MOST.
     */
    private int extraSpace;
    /**
     * Set in onMeasure; hitTest, addRow, recycling and drag handling all divide or take modulo by
     * it, so a measure pass must run first.
     */
    private int columnCount;

    /**
     * While true, onLayout does nothing so a drop animation is not disturbed by a rebuild of the
     * children.
     */
    private boolean layoutSuspended;
    /**
     * Adapter working with grid view
     */
    public FavoriteGridAdapter adapter;
    /**
     * Specification of grid layout
     */
    public final GridMetrics layoutSpec;
    /**
     * Maps child views to their ThumbnailItem and state; it reports state changes back to this
     * grid and is handed to the adapter as its gridView.
     */
    protected ItemAdapter stateManager;
    /**
     * Reused buffer for getLocalVisibleRect; its height decides how far below the offset rows are
     * built.
     */
    private final Rect visibleRect;
    /**
     * Position of dragged item
     */
    public int draggedPosition;
    /**
     * Detached views grouped by ViewType; obtainView takes from it and recycling puts views back.
     */
    private final ViewRecycler viewCache;
    private GridDataSetObserver dataObserver;
    private GridDataObserver adapterObserver;
    /**
     * Reused by hitTest so no rectangle is allocated per child on every drag event.
     */
    private final RectF childBounds;
    /**
     * Holds the top value passed to onBoundsChanged, which is used as the scroll offset of the
     * visible window, not as a height.
     */
    private int viewHeight;
    /**
     * Receives the click and long-click callbacks that this grid forwards.
     */
    public ItemActionListener dragListener;

    /**
     * Generate animation for grid view child view
     */
    public static ViewPropertyAnimator createMoveAnimationFor(FavoriteGridView gridView, View view) {
        // Uses append false, so a HIDDEN view gets no animation and null is returned.
        return gridView.createMoveAnimation(view, false);
    }

    /**
     * Get adapter containing grid data
     */
    public static FavoriteGridAdapter adapterOf(FavoriteGridView gridView) {
        return gridView.adapter;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Creates favorite grid.
     * @param context The application's environment.
     */
    public FavoriteGridView(Context context) {
        super(context);
        layoutSpec = new GridMetrics(this);
        visibleRect = new Rect();
        // -1 means no item of this grid is currently being dragged.
        draggedPosition = -1;
        viewCache = new ViewRecycler();
        childBounds = new RectF();
        // Runs after the fields are created because it reads layoutSpec.color.
        init();
    }

    /*
     * Creates favorite grid.
     * @param context The application's environment.
     * @param attrs Collection of attributes.
     */
    public FavoriteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutSpec = new GridMetrics(this);
        visibleRect = new Rect();
        draggedPosition = -1;
        viewCache = new ViewRecycler();
        childBounds = new RectF();
        // Attributes are read before init so the state manager is built with the configured color.
        layoutSpec.readAttributes(context, attrs);
        init();
    }

    /*
     * Creates favorite grid with style and theme.
     * @param context The application's environment.
     * @param attrs Collection of attributes.
     * @param defStyle An attribute in the theme that contains a
     *        reference to a style resource that supplies defaults values for
     *        the AdapterView.
     */
    public FavoriteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutSpec = new GridMetrics(this);
        visibleRect = new Rect();
        draggedPosition = -1;
        viewCache = new ViewRecycler();
        childBounds = new RectF();
        layoutSpec.readAttributes(context, attrs);
        init();
    }

    private void init() {
        // Reloaded from resources on each construction.
        animDuration = getResources().getInteger(R.integer.favorite_animation_speed);
        stateManager = new ItemAdapter(layoutSpec.color);
        // State changes of items reach onItemStateChange through this listener.
        stateManager.listener = this;
    }

    @Override
    public int getPositionForView(View view) {
        // A negative result is treated by createMoveAnimation as a view no longer backed by the
        // adapter.
        return adapter.positionOf(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any adapter that is not a FavoriteGridAdapter makes this cast throw ClassCastException.
        setFavoriteAdapter((FavoriteGridAdapter) adapter);
    }

    /**
     * Set width for one column.
     * @param columnWidth new column width
     */
    public final void setColumnWidth(int columnWidth) {
        // Only stored; it affects the grid on the next measure and layout pass.
        layoutSpec.itemWidth = columnWidth;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Determines what view item was pressed by user
     * @param x x coordinate of hit
     * @param y y coordinate of hit
     */
    private IntPair hitTest(float x, float y) {
        // Scans children in order and returns the first child whose row band contains y, paired
        // with the region of the child that was hit. Points in the spacing between rows match no
        // child and give null, unless they lie below the last child.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            final RectF bounds = childBounds;
            bounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            boolean verticalMatch = y >= bounds.top && y <= bounds.bottom;
            // Inclusive on both edges, so a y exactly on a row border matches that row.
            if (verticalMatch) { // in same row as i
                if (bounds.contains(x, y)) {
                    // though point is in view, its item is pending;
                    // in this case, only end hit position will handle
                    if (adapter.isPending(stateManager.getItem(child))) {
                        // Pending items cannot be targets, so the hit is moved to the end of the
                        // grid.
                        return hitTestEnd();
                    }

                    // split the child horizontally into regions and calculate which is touched
                    float w = bounds.width() / 5;
                    int region = HitRegion.END;
                    if (x < bounds.left + w) {
                        region = HitRegion.LEFT;
                    } else if (x < bounds.right - w) {
                        region = HitRegion.CENTER;
                    } else if (x < bounds.right) {
                        region = HitRegion.RIGHT;
                    }
                    return new IntPair(getPositionForView(child), region);
                } else if (x < bounds.left) {
                    return new IntPair(getPositionForView(child), HitRegion.BEFORE);
                } else if (x >= bounds.right) {
                    // Right of the last child on screen, the point is treated as past the end of
                    // the grid.
                    if (isLastChild(i)) {
                        return hitTestEnd();
                    }
                    // if view is the last in current row, return it as hit
                    if ((i % columnCount) == columnCount - 1) {
                        return new IntPair(getPositionForView(child), HitRegion.END);
                    }
                }
            }
            // Below the last child also falls through to the end position.
            if (isLastChild(i) && y > bounds.bottom) {
                return hitTestEnd();
            }
        }
        return null;
    }

    private IntPair hitTestEnd() {
        // fall through for positions past last element
        return new IntPair(adapter.lastPosition(), HitRegion.END);
    }

    private boolean isLastChild(int i) {
        return i == (getChildCount() - 1);
    }

    @Override
    public final void onBoundsChanged(int left, int top, int width, int height) {
        // top is the scroll offset of the window within the grid; the visible rect gives the
        // window's height.
        getLocalVisibleRect(visibleRect);
        viewHeight = top;
        /* bounds of visible zone */
        int rowSize = layoutSpec.spacing + rowHeight;
        // First kept row is one row above the row containing the offset: with padding 0, spacing
        // 10, rowHeight 90 and offset 450, row 3 is kept and minTop is 300.
        int minTop = getRowStartPos(getVisibleRowCount());
        // Last kept row index is (offset + window height + one row) / row size, capped at the last
        // row: offset 450 and window 800 give row 13, so maxTop 1300.
        int maxTop = getRowStartPos(Math.min(
                (viewHeight - getPaddingTop() + visibleRect.bottom - visibleRect.top + rowSize) / rowSize,
                getItemCount() / columnCount));

        /* remove useless rows above visible zone */
        while (getChildCount() > 0 && getChildAt(0).getTop() < minTop) {
            // Removes one row per pass; min guards a short final row.
            recycleChildren(0, Math.min(columnCount, getChildCount()));
        }

        while (getChildCount() > 0) {
            // With 8 children and 3 columns this is 6, the start of the partial last row.
            int lastRowStart = getLastRowStartIndex();

            if (getChildAt(lastRowStart).getTop() > maxTop) {
                recycleChildren(lastRowStart, getChildCount() - lastRowStart);
            } else {
                break;
            }
        }

        int left1 = getPaddingLeft();
        // When every child was dropped, for example after a long jump, the rows are rebuilt from
        // scratch.
        if (getChildCount() == 0) {
            if (fillRowsBelow(left1)) {
                invalidate();
            }
        } else {
            boolean filled = false;

            // Bottom of the window in grid coordinates: offset plus visible height.
            int viewBottom = visibleRect.bottom + top - visibleRect.top;

            // Prepends rows while the first row's bottom is at or below the offset and an earlier
            // row exists; the loop stops once a row lies fully above the offset.
            for (View child = getChildAt(0); child.getBottom() >= top && getPositionForView(child) >= columnCount;
                    child = getChildAt(0)) {
                int position = getPositionForView(child);
                int firstPosition = position - columnCount;
                // Inserted at index 0 with append false, so the new row ends one spacing above the
                // current first row.
                View view = addRow(0, firstPosition, child.getTop() - layoutSpec.spacing, left1, false);
                if (view != null) {
                    filled = true;
                }
            }

            // Appends rows while the last row's top is inside the window and another row of items
            // exists.
            for (View lastChild = getChildAt(getLastRowStartIndex());
                    lastChild.getTop() <= viewBottom && getPositionForView(lastChild) + columnCount < getItemCount();
                    lastChild = getChildAt(getLastRowStartIndex())) {
                int position2 = getPositionForView(lastChild);

                // The new row starts one spacing below the last row's bottom.
                View view = addRow(-1, position2 + columnCount, lastChild.getBottom() + layoutSpec.spacing, left1,
                        true);
                if (view != null) {
                    filled = true;
                }
            }

            // Redraws only when a row was actually added.
            if (filled) {
                invalidate();
            }
        }
    }

    private int getLastRowStartIndex() {
        // Rounds the last child index down to a multiple of columnCount: 7 children with 3 columns
        // give 6.
        return getChildCount() - 1 - (getChildCount() - 1) % columnCount;
    }

    /**
     * Line position of row with specified index from top
     * @param index index of row
     */
    private int getRowStartPos(int index) {
        // With padding 8, spacing 10 and rowHeight 90, row 2 starts at 208.
        return getPaddingTop() + index * (layoutSpec.spacing + rowHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Captured once so centring padding set below is not taken as original padding on later
        // passes.
        if (!paddingSaved) {
            savedPaddingLeft = getPaddingLeft();
            savedPaddingRight = getPaddingRight();
            paddingSaved = true;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthImpl = MeasureSpec.getSize(widthMeasureSpec);
        int heightImpl = MeasureSpec.getSize(heightMeasureSpec);
        // Width for items and gaps, excluding the original padding but not earlier centring.
        int availableSpace = widthImpl - getHorizontalPadding();
        // calculate number of columns
        columnCount = (availableSpace + layoutSpec.columns) / (layoutSpec.itemWidth + layoutSpec.columns);

        // With an AT_MOST width the view shrinks to its columns instead of centring them.
        if (widthMode == MeasureSpec.AT_MOST) {
            extraSpace = 0;
        } else {
            extraSpace = availableSpace - layoutSpec.itemOffset(columnCount);
        }

        // The odd pixel goes right: extraSpace 21 gives left 10 and right 11.
        int left = extraSpace / 2;
        int right = extraSpace - left;

        left += savedPaddingLeft;
        right += savedPaddingRight;

        // Centring lives in the padding, so addRow can start each row at getPaddingLeft.
        setPadding(left, getPaddingTop(), right, getPaddingBottom());

        int childCount = getItemCount();

        // Reset so an empty adapter gives 0; getVisibleRowCount guards against that zero.
        rowHeight = 0;

        if (childCount > 0) {
            // Item 0 is measured at the exact column width with unspecified height, and every row
            // is assumed to have its height.
            View v = obtainView(0);

            ThumbnailItem item = (ThumbnailItem) adapter.getItem(0);

            ViewGroup.LayoutParams params = getLayoutParamsOf(v);

            int childHeightMeasureSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    params.height);
            int childWidthMeasureSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(layoutSpec.itemWidth, MeasureSpec.EXACTLY), 0, params.width);
            v.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            rowHeight = v.getMeasuredHeight();

            adapter.bindItemView(v, DragMode.KEEP);

            // The sample view goes into the cache, so the next obtainView of that type can reuse
            // it.
            viewCache.recycle(item.getType(), v);
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            int contentHeight = getPaddingTop() + getPaddingBottom();
            // Covers an empty adapter too, which still reserves one row.
            if (childCount <= columnCount) {
                contentHeight += layoutSpec.columnOffset(1, rowHeight);
            } else {
                // Rounds the row count up: 7 items in 3 columns give 6 / 3 + 1 = 3 rows.
                contentHeight += layoutSpec.columnOffset((childCount - 1) / columnCount + 1, rowHeight);
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                heightImpl = Math.min(contentHeight, heightImpl);
            } else {
                heightImpl = contentHeight;
            }
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            int columns = Math.min(getItemCount(), columnCount);
            // Shrinks to the columns actually filled: 2 items in a 4-column grid are measured 2
            // columns wide plus padding.
            widthImpl = Math.min(widthImpl, layoutSpec.itemOffset(columns) + getTotalWidth());
        }

        setMeasuredDimension(widthImpl, heightImpl);
    }

    final int getTotalWidth() {
        // Read by LayoutView after measuring this grid.
        return getHorizontalPadding() + extraSpace;
    }

    private int getHorizontalPadding() {
        return savedPaddingLeft + savedPaddingRight;
    }

    /**
     * Get inner params of specified child view
     * @param v child view
     */
    private ViewGroup.LayoutParams getLayoutParamsOf(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            // Children without params use the defaults so measuring has a width and height rule.
            params = generateDefaultLayoutParams();
        }
        return params;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Skipped while a drop animation runs; setLayoutSuspended(false) requests a layout again.
        if (!layoutSuspended) {
            // refresh visible rect
            getLocalVisibleRect(visibleRect);

            // Increment and decrement bracket the rebuild; the cache is trimmed or evicted only
            // when the outermost pass ends at depth 0.
            ResourceCache.getInstance().pauseDepth++;

            // Every child is returned to the cache and rebound, then all are removed and the rows
            // rebuilt, reusing those cached views.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                ThumbnailItem item = stateManager.getItem(child);

                viewCache.recycle(item.getType(), child);
                adapter.bindItemView(child, DragMode.KEEP);
            }

            removeAllViewsInLayout();
            fillRowsBelow(getPaddingLeft());

            // Each type keeps at most one spare view after the rebuild; the rest are dropped.
            for (LinkedList<View> list : viewCache.viewsByType.values()) {
                if (list.size() > 1) {
                    list.subList(1, list.size()).clear();
                }
            }

            ResourceCache cache = ResourceCache.getInstance();
            cache.pauseDepth--;

            if (cache.pauseDepth == 0) {
                // A pending trim evicts everything; otherwise the cache is cut to its maximum
                // size.
                if (cache.pendingTrim) {
                    cache.cache.evictAll();
                } else {
                    cache.cache.trimToSize(cache.maxSize);
                }

                cache.pendingTrim = false;
            }

        }
    }

    /**
     * Index of the first row kept in layout for the current offset
     */
    private int getVisibleRowCount() {
        // Offset minus one row, divided by row size and floored at 0; a zero row size returns 0 to
        // avoid division by zero. Offset 50 with row size 100 gives 0.
        return (layoutSpec.spacing + rowHeight) != 0 ? Math.max(0,
                (viewHeight - getPaddingTop() - (layoutSpec.spacing + rowHeight)) / (layoutSpec.spacing + rowHeight))
                : 0;
    }

    /**
     * Add rows
     * @param left bounds coordinate
     */
    private boolean fillRowsBelow(int left) {
        // Starts at the first kept row and adds rows until the next top passes offset plus window
        // height plus one row. Returns true when at least one row was added.
        int top = getRowStartPos(getVisibleRowCount());
        int firstIdx = getVisibleRowCount() * columnCount;
        int idx = firstIdx;

        while (idx < getItemCount()) {
            View child = addRow(-1, idx, top, left, true);

            // addRow is non-null here because idx is below the item count.
            top = child.getBottom() + layoutSpec.spacing;

            if (top > viewHeight + visibleRect.bottom - visibleRect.top + child.getHeight()) {
                break;
            }

            idx += columnCount;
        }

        return firstIdx < getItemCount();
    }

    /**
     * Each view is read before removeViewsInLayout, put in the cache and bound with RELEASE.
     */
    private void recycleChildren(int start, int count) {
        for (int i = start; i < start + count; i++) {
            View child = getChildAt(i);

            ThumbnailItem item = stateManager.getItem(child);

            viewCache.recycle(item.getType(), child);
            adapter.bindItemView(child, DragMode.RELEASE);
        }

        removeViewsInLayout(start, count);
    }

    /**
     * Adds a row of child views
     * @param viewIndex child index to insert at, -1 to append
     * @param idx adapter position of the first item in the row
     * @param top top
     * @param left left
     * @param append whether the row is placed below top or above it
     */
    private View addRow(int viewIndex, int idx, int top, int left, boolean append) {
        // Returns the last view placed, or null when idx is at or past the item count.
        View child = null;
        int end = Math.min(idx + columnCount, getItemCount());
        for (int i = idx; i < end; i++) {
            child = obtainView(i);
            ViewGroup.LayoutParams params = getLayoutParamsOf(child);
            // Index -1 appends; a non-negative index inserts, and it is raised per item so the row
            // keeps left-to-right order.
            addViewInLayout(child, viewIndex, params, true);
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    0, params.height);
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(layoutSpec.itemWidth, MeasureSpec.EXACTLY), 0, params.width);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            // Appended rows grow down from top; prepended rows end at top and grow upward.
            if (append) {
                child.layout(left, top, left + layoutSpec.itemWidth, top + child.getMeasuredHeight());
            } else {
                child.layout(left, top - child.getMeasuredHeight(), left + layoutSpec.itemWidth, top);
            }

            if (viewIndex >= 0) {
                ++viewIndex;
            }

            // Next column starts one item width plus one gap further right.
            left += layoutSpec.itemWidth + layoutSpec.columns;

        }
        return child;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Total number of items in grid
     */
    public final int getItemCount() {
        // 0 when no adapter is set.
        return adapter != null ? adapter.getCount() : 0;
    }

    private View obtainView(int idx) {
        ThumbnailItem item = (ThumbnailItem) adapter.getItem(idx);
        ViewType viewType = item.getType();
        // Takes the first cached view of the item's type as the convert view.
        LinkedList<View> list = viewCache.viewsByType.get(viewType);
        View view = list.isEmpty() ? null : list.remove(0);
        View newView;
        newView = adapter.getView(idx, view, this);

        // If the adapter made a new view, the unused cached one is put back.
        if (view != null && newView != view) {
            viewCache.recycle(viewType, view);
        }

        ThumbnailItem info = stateManager.getItem(newView);
        // Overlay is attached once per view: TitleOverlay for selectable items, ToolbarOverlay for
        // others.
        if (getViewTag(newView) == null) {
            if (info.isSelectable()) {
                newView.setTag(R.id.fav_info_holder, new TitleOverlay(this, (byte) 0));
            } else {
                newView.setTag(R.id.fav_info_holder, new ToolbarOverlay(this, (byte) 0));
            }
        }

        info.listener = this;
        // Applied without animation so a reused view shows its item's current state at once.
        applyStateToView(info.state, newView, false);

        return newView;
    }

    private static OverlayToggle getViewTag(View view) {
        return (OverlayToggle) view.getTag(R.id.fav_info_holder);
    }

    private static void updateViewState(View view, boolean animate, boolean visible) {
        getViewTag(view).setOverlayShown(view, visible, animate);
    }

    public final void onDragMove(float x, float y) {
        // Clears the highlight of the first highlighted child when the pointer has left its
        // position or is in a BEFORE or END region.
        IntPair hit = hitTest(x, y);
        if (hit != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int position = getPositionForView(child);
                if (stateManager.getItemState(child) == ItemState.HIGHLIGHTED
                        && (position != hit.first || hit.second == HitRegion.BEFORE || hit.second == HitRegion.END)) {
                    stateManager.setItemState(child, ItemState.NORMAL);
                    break;
                }
            }
        }
    }

    public final void onDrop(Object target, float x, float y) {
        IntPair hit = hitTest(x, y);
        ThumbnailItem dragged = (ThumbnailItem) target;
        // A hit on an item's LEFT, CENTER or RIGHT region counts as dropping onto that item.
        boolean folderDrop = hit != null
                && (hit.second == HitRegion.LEFT || hit.second == HitRegion.CENTER || hit.second == HitRegion.RIGHT);
        if (folderDrop) {
            ThumbnailItem hitInfo = (ThumbnailItem) adapter.getItem(hit.first);
            if (dragged != hitInfo) {
                // Onto a non-editable item, or with a dragged item that is not a speed dial, the
                // drop ends here with no snap animation.
                if (!hitInfo.isEditable() || !dragged.isSpeedDial()) {
                    return;
                }
                // Both selectable: the hit item is replaced by the dragged one.
                if (dragged.isSelectable() && hitInfo.isSelectable()) {
                    FavoriteGridAdapter.replaceItem(hitInfo, dragged);
                    return;
                } else if (hitInfo.isSelectable()) {
                    if (dragged.imageSource == hitInfo) {
                        return;
                    }
                    if (getViewTag(findViewFor(hitInfo)).isOverlayShown()) {
                        FavoriteFolder folder = (FavoriteFolder) hitInfo;
                        // Computed before the move; the relayout is requested only when
                        // isSameFolder is false for both the item's source and the target folder.
                        boolean animate = !(adapter.isSameFolder(dragged.imageSource) || adapter.isSameFolder(folder));
                        adapter.moveItemTo(dragged, folder);
                        if (animate) {
                            requestLayout();
                        }
                        return;
                    }
                } else if (getViewTag(findViewFor(hitInfo)).isOverlayShown()) {
                    FavoriteGridAdapter.replaceItem(hitInfo, dragged);
                    if (!dragged.isSelectable() || hitInfo.isSelectable()) {
                        return;
                    }
                }
            }
        } else if (hit != null && hit.first == -1 && !adapter.isSameFolder(dragged.imageSource)) {
            if (dragged.isSpeedDial()) {
                adapter.moveItemTo(dragged, null);
            }
            return;
        }

        // Otherwise the view is centred on the drop point, brought to front and animated into its
        // grid slot.
        View view = findViewFor(dragged);
        if (view != null) {
            int left = (int) x - view.getWidth() / 2;
            int top = (int) y - view.getHeight() / 2;

            view.layout(left, top, left + view.getWidth(), top + view.getHeight());
            bringChildToFront(view);

            ViewPropertyAnimator anim = createMoveAnimation(view, true);
            if (anim != null) {
                // Layout is suspended so onLayout does not rebuild the children during the
                // animation.
                setLayoutSuspended(true);
                anim.setListener(new GridAnimationListener(this));
            }
        }
    }

    public final void setLayoutSuspended(boolean suspend) {
        if (layoutSuspended != suspend) {
            layoutSuspended = suspend;
            // Resuming requests layout so changes made during the suspension are laid out.
            if (!suspend) {
                requestLayout();
            }
        }
    }

    public final void onDragCancel(Object target) {
        ThumbnailItem item = (ThumbnailItem) target;
        // Resets every item, the dragged one too, except a HIDDEN one (dropped on the trash can).
        if (item.state != ItemState.HIDDEN) {
            item.setState(ItemState.NORMAL);
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateManager.getItemState(child) != ItemState.HIDDEN) {
                stateManager.setItemState(child, ItemState.NORMAL);
            }
        }

        // Ends the drag in this grid before the adapter shows pending items again.
        this.draggedPosition = -1;
        this.adapter.showPending();

    }

    public final void onDragOver(float x, float y, Object target) {
        ThumbnailItem dragged = (ThumbnailItem) target;
        // Only speed dial items or items whose source is this adapter's folder are reordered here.
        if (dragged.isSpeedDial() || adapter.isSameFolder(dragged.imageSource)) {
            IntPair hit = hitTest(x, y);
            if (hit != null) {
                int position = hit.first;
                if (position < 0) {
                    // Past-the-end hits map to the item count, the slot after the last item.
                    position = getItemCount();
                }
                // dragging into folder, show visually
                if (hit.second == HitRegion.CENTER) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (getPositionForView(child) == hit.first && stateManager.getItemState(child) != ItemState.HIDDEN) {
                            ThumbnailItem item = stateManager.getItem(child);
                            boolean matches = item.isFolder() || (item.isSelectable() && item.isEditable());
                            if (matches && dragged.isSpeedDial()) {
                                stateManager.setItemState(child, ItemState.HIGHLIGHTED);
                            }
                            break;
                        }
                    }
                    return;
                }

                // we're hitting the right side of a child, advance to the next position
                if (hit.second == HitRegion.RIGHT && draggedPosition > position && position % columnCount != columnCount - 1) {
                    position += 1;
                // we're hitting the left side of a child, retreat to our first position
                } else if ((hit.second == HitRegion.LEFT || hit.second == HitRegion.BEFORE)
                        && (draggedPosition < position && draggedPosition >= 0)) {
                    position -= 1;
                }

                // if this is visible item
                if (draggedPosition >= 0) {
                    FavoriteGridAdapter gridAdapter = adapter;
                    int from = draggedPosition;
                    // skip moves that would leave the item where it is
                    if (from != position && (position - 1 != from || position != gridAdapter.getCount())) {
                        gridAdapter.moveItemAt((ThumbnailItem) gridAdapter.getItem(from), position);
                    }
                } else {
                    // Item comes from outside this grid's positions, so it is inserted at the
                    // target slot.
                    adapter.moveItemAt(dragged, position);
                }

                // Past-the-end hits leave the item last, at count - 1.
                this.draggedPosition = (hit.first < 0 ? getItemCount() - 1 : position);
            }
        }
    }

    /**
     * Returns an animator toward the view's grid slot, or null when none is started.
     */
    private ViewPropertyAnimator createMoveAnimation(View view, boolean append) {
        int childIdx = getPositionForView(view);
        if (childIdx >= 0) {
            /* animate if needed */
            if (stateManager.getItemState(view) != ItemState.HIDDEN || append) {
                // Slot from position: with 4 columns, position 6 is row 1, column 2.
                int rowIdx = childIdx / columnCount;
                int columnIdx = childIdx % columnCount;
                int left = layoutSpec.rowStart(columnIdx);
                int top = layoutSpec.rowOffset(rowIdx, rowHeight);
                Point offset = new Point(left + getPaddingLeft(), top + getPaddingTop());
                ViewPropertyAnimator anim = ViewPropertyAnimator.animate(view).setInterpolator(new AccelerateDecelerateInterpolator())
                        .x(offset.x).y(offset.y).setDuration(animDuration);

                // Highlight is cleared once the view starts moving to its slot.
                if (stateManager.getItemState(view) == ItemState.HIGHLIGHTED) {
                    stateManager.setItemState(view, ItemState.NORMAL);
                }
                return anim;
            }
        } else {
            // detached
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
        }
        return null;
    }

    public final void setFavoriteAdapter(FavoriteGridAdapter adapter) {
        // Old observers are removed before the swap so the old adapter no longer calls this grid.
        if (this.adapter != null) {
            if (adapterObserver != null) {
                this.adapter.removeObserver(adapterObserver);
                adapterObserver = null;
            }
            if (dataObserver != null) {
                this.adapter.unregisterDataSetObserver(dataObserver);
                dataObserver = null;
            }
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            // Gives the adapter the state manager that maps views to items.
            this.adapter.gridView = stateManager;
            adapterObserver = new GridDataObserver(this, (byte) 0);
            this.adapter.addObserver(adapterObserver);
            dataObserver = new GridDataSetObserver(this);
            this.adapter.registerDataSetObserver(dataObserver);
        }
        // Redraw and relayout also happen when the adapter is cleared to null.
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemClick(ThumbnailItem item) {
        if (dragListener != null) {
            dragListener.onItemClick(item);
        }
    }

    @Override
    public final boolean onItemLongClick(View view, ThumbnailItem item) {
        // Short-circuits: no listener or a pending item means the long click is refused.
        return dragListener != null && !adapter.isPending(item) && dragListener.onItemLongClick(view, item);
    }

    @Override
    public final void onItemStateChange(ThumbnailItem item, int state) {
        // findViewFor returns null for items off screen; applyStateToView ignores null.
        applyStateToView(state, findViewFor(item), true);
    }

    private static void applyStateToView(int state, View view, boolean animate) {
        if (view != null) {
            // States are 1-based indexes into mapping; a state of 0 would index -1.
            switch (ItemStateSwitch.mapping[state - 1]) {
                case 1:
                    view.setVisibility(View.VISIBLE);
                    updateViewState(view, animate, false);
                    break;
                case 2:
                case 3:
                    // Both cases stop animation and hide the view without removing it.
                    view.clearAnimation();
                    view.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    updateViewState(view, true, true);
                    break;
                default:
                    break;
            }
        }
    }

    private View findViewFor(ThumbnailItem info) {
        // Linear scan by item identity; null when the item has no view on screen.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateManager.getItem(child) == info) {
                return child;
            }
        }
        return null;
    }

    /**
     * Distance between the right edge of one column and the left edge of the next. This value is used to compute the
     * number of columns
     * @param horizontalSpacing The amount of space between columns
     */
    public final void setHorizontalSpacing(int horizontalSpacing) {
        // Read by the column-count formula in onMeasure on the next pass.
        layoutSpec.columns = horizontalSpacing;
    }

}
