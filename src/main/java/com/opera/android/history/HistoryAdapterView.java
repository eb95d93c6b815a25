package com.opera.android.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.opera.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryAdapter;
import unnamed.HistoryExpansion;
import unnamed.HistorySectionInfo;
import unnamed.HistorySectionRow;
import unnamed.RowType;
import unnamed.ScrollBarsRefresher;

/**
 * The history list. It lays out only the visible rows at fixed heights, scrolls itself (the
 * surrounding HistoryFrameLayout draws its scroll bars) and animates sections that expand or
 * collapse, new rows and removed rows by growing or shrinking their height.
 */
public class HistoryAdapterView extends AdapterView<ListAdapter> {
    private static final long ANIMATION_DURATION_MS = 250;

    /**
     * A run of rows that starts at a header or section row and holds the entry rows after it.
     */
    public static final class HistorySection {
        public final int start;
        private final int itemCount;
        private final int height;

        HistorySection(int start, int itemCount, int height) {
            this.start = start;
            this.itemCount = itemCount;
            this.height = height;
        }

        public final int getItemCount() {
            return itemCount;
        }

        /** The laid-out height in pixels, with running animations applied. */
        public final int getHeight() {
            return height;
        }
    }

    public HistoryAdapter adapter;
    public ScrollBarsRefresher scrollBarsRefresher;
    /** The visible part of the content, in pixels, for the scroll bars. */
    public int scrollExtent;
    /** The content height in pixels, for the scroll bars. */
    public int contentHeight;
    /** The expand or collapse that is running, or about to start on the next layout. */
    public HistoryExpansion expansion;
    public boolean condensedLayout;

    private final List<HistorySection> sections = new ArrayList<>();
    /** The rows shown now, by position. */
    private final SparseArray<View> activeViews = new SparseArray<>();
    /** Views of rows scrolled out of sight, by view type, for reuse. */
    private final SparseArray<List<View>> recycledViews = new SparseArray<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            onRowsChanged();
        }

        @Override
        public void onInvalidated() {
            onRowsChanged();
        }
    };
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private int rowHeight;
    private int headerHeight;
    private int[] rowTops = new int[0];
    private ValueAnimator animator;
    private float progress;
    /** The expansion the animator runs, so a new one set by a caller is noticed. */
    private HistoryExpansion runningExpansion;
    /** The rows that shrink away before removal, while a removal runs. */
    private HistorySectionInfo removal;
    /** Deletes the rows of the running removal from the store. */
    private Runnable removalDone;
    private boolean inLayout;

    public HistoryAdapterView(Context context) {
        this(context, null);
    }

    public HistoryAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureHandler());
        condensedLayout = getResources().getBoolean(R.bool.history_condensed_layout);
        updateLayoutMode();
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);
    }

    public final void setHistoryAdapter(HistoryAdapter historyAdapter) {
        setAdapter(historyAdapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = (HistoryAdapter) listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        onRowsChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls the row at position to the top. */
    @Override
    public void setSelection(int position) {
        refreshSections();
        if (position >= 0 && position < rowTops.length) {
            scrollToClamped(rowTops[position]);
        }
    }

    /** The scroll offset, which a HistoryExpansion keeps. */
    public final int captureScrollState() {
        return getScrollY();
    }

    public final boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * The rows changed: positions are no longer valid, so every shown view is recycled and the
     * geometry is built again.
     */
    public final void refreshSections() {
        recycleAll();
        computeGeometry();
    }

    /** Drops every view, for example when the row heights change. */
    public final void resetLayout() {
        removeAllViewsInLayout();
        activeViews.clear();
        recycledViews.clear();
        requestLayout();
    }

    /** Takes the row heights for the current condensedLayout. */
    public final void updateLayoutMode() {
        rowHeight = dp(condensedLayout ? 48 : 64);
        headerHeight = dp(8);
    }

    /**
     * Shrinks the row at position and the count rows after it, then takes them out of the list
     * and runs onRemoved.
     */
    public final void animateRemoval(int position, int count, final Runnable onRemoved) {
        finishAnimation();
        computeGeometry();
        removal = new HistorySectionInfo(new HistorySection(position, count + 1, heightOf(position, position + count + 1)));
        removalDone = onRemoved;
        startAnimator(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                HistorySectionInfo removed = removal;
                Runnable done = removalDone;
                removal = null;
                removalDone = null;
                if (removed != null) {
                    removeRows(removed.start, removed.itemCount);
                }
                if (done != null) {
                    done.run();
                }
            }
        });
        layoutForWidth(getWidth());
    }

    /**
     * Ends the expansion: a collapsed section's children leave the rows, and the layout is
     * built without the animation.
     */
    public static void finishExpansion(HistoryAdapterView view) {
        HistoryExpansion done = view.expansion;
        view.expansion = null;
        view.runningExpansion = null;
        view.animator = null;
        if (done != null && !done.expand && view.adapter != null) {
            for (int i = 0; i < done.count && done.position + 1 < view.adapter.rows.size(); i++) {
                view.adapter.rows.remove(done.position + 1);
            }
        }
        view.refreshSections();
        view.layoutForWidth(view.getWidth());
    }

    /**
     * Places the visible rows for the given width, and starts the animation of an expansion that a
     * caller has just set.
     */
    public final void layoutForWidth(int width) {
        if (adapter == null || inLayout) {
            return;
        }
        inLayout = true;
        try {
            if (expansion != null && expansion != runningExpansion) {
                startExpansion();
            }
            computeGeometry();
            int height = getHeight();
            // Rows that grow or shrink above the visible part keep what the user sees in place.
            if (expansion != null && expansion.position + 1 < rowTops.length
                    && rowTops[expansion.position + 1] < expansion.scrollY) {
                scrollTo(0, expansion.scrollY + heightOf(expansion.position + 1, expansion.position + expansion.count + 1)
                        - (expansion.expand ? 0 : expansion.count * rowHeight));
            }
            int maxScroll = Math.max(0, contentHeight - height);
            if (getScrollY() > maxScroll) {
                scrollTo(0, maxScroll);
            }
            scrollExtent = height;
            int top = getScrollY();
            int bottom = top + height;
            // Views of rows that left the visible part are recycled.
            for (int i = activeViews.size() - 1; i >= 0; i--) {
                int position = activeViews.keyAt(i);
                if (position >= rowTops.length || rowTops[position] + effectiveHeight(position) <= top
                        || rowTops[position] >= bottom) {
                    recycle(position, activeViews.valueAt(i));
                }
            }
            for (int position = 0; position < rowTops.length && rowTops[position] < bottom; position++) {
                float scale = scaleOf(position);
                if (rowTops[position] + effectiveHeight(position) <= top || scale <= 0) {
                    continue;
                }
                View child = activeViews.get(position);
                if (child == null) {
                    child = obtainView(position);
                    activeViews.put(position, child);
                }
                int childHeight = baseHeight(position);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                // A growing or shrinking row slides out from under the row above it.
                int childTop = rowTops[position] + effectiveHeight(position) - childHeight;
                child.layout(0, childTop, width, childTop + childHeight);
                child.setAlpha(scale);
            }
        } finally {
            inLayout = false;
        }
        invalidate();
        if (scrollBarsRefresher != null) {
            scrollBarsRefresher.refreshScrollBars();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            recycleAll();
        }
        layoutForWidth(right - left);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        layoutForWidth(getWidth());
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        finishAnimation();
        super.onDetachedFromWindow();
    }

    private void onRowsChanged() {
        dropAnimation();
        refreshSections();
        // Shows the empty view in place of the list while there are no rows.
        setEmptyView(getEmptyView());
        requestLayout();
        layoutForWidth(getWidth());
    }

    private void startExpansion() {
        HistoryExpansion next = expansion;
        HistoryExpansion previous = runningExpansion;
        boolean rowsLeave = removal != null || (previous != null && !previous.expand);
        if (isAnimating()) {
            // What still runs ends first, with the same result as its natural end.
            animator.end();
        }
        if (previous != null) {
            expansion = previous;
            finishExpansion(this);
        }
        // Rows that left the list make the new expansion's positions stale, so it is dropped.
        expansion = rowsLeave ? null : next;
        if (expansion == null) {
            return;
        }
        runningExpansion = expansion;
        final DeferredScrollRunner deferred = new DeferredScrollRunner(expansion);
        startAnimator(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                post(deferred);
            }
        });
    }

    private void startAnimator(Animator.AnimatorListener listener) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        progress = 0;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                layoutForWidth(getWidth());
            }
        });
        animator.addListener(listener);
        animator.start();
    }

    /** Ends a running animation at once, with the same result as its natural end. */
    private void finishAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        if (expansion != null && !inLayout) {
            finishExpansion(this);
        }
    }

    /**
     * The rows changed under a running animation, so its positions are stale: it stops where it
     * is. A pending removal still deletes its entries from the store.
     */
    private void dropAnimation() {
        Runnable done = removalDone;
        expansion = null;
        runningExpansion = null;
        removal = null;
        removalDone = null;
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
        if (done != null) {
            done.run();
        }
    }

    private void removeRows(int start, int count) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < count && start < adapter.rows.size(); i++) {
            Object row = adapter.rows.remove(start);
            // A removed visit also leaves the section that holds it.
            for (Object other : adapter.rows) {
                if (other instanceof HistorySectionRow) {
                    ((HistorySectionRow) other).children.remove(row);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void computeGeometry() {
        sections.clear();
        int count = adapter != null ? adapter.getCount() : 0;
        if (rowTops.length != count) {
            rowTops = new int[count];
        }
        int top = 0;
        int sectionStart = 0;
        int sectionTop = 0;
        for (int position = 0; position < count; position++) {
            int type = adapter.getRow(position).getType();
            if (position > 0 && type != RowType.ENTRY) {
                sections.add(new HistorySection(sectionStart, position - sectionStart, top - sectionTop));
                sectionStart = position;
                sectionTop = top;
            }
            rowTops[position] = top;
            top += effectiveHeight(position);
        }
        if (count > 0) {
            sections.add(new HistorySection(sectionStart, count - sectionStart, top - sectionTop));
        }
        contentHeight = top;
    }

    private int heightOf(int from, int to) {
        int height = 0;
        for (int position = from; position < to && position < rowTops.length; position++) {
            height += effectiveHeight(position);
        }
        return height;
    }

    private int baseHeight(int position) {
        return adapter.getRow(position).getType() == RowType.HEADER ? headerHeight : rowHeight;
    }

    private int effectiveHeight(int position) {
        return Math.round(baseHeight(position) * scaleOf(position));
    }

    /** How much of a row shows while an animation runs: 1 for a row that does not move. */
    private float scaleOf(int position) {
        if (removal != null && position >= removal.start && position < removal.start + removal.itemCount) {
            return 1 - progress;
        }
        if (expansion != null && expansion.covers(position)) {
            return expansion.expand ? progress : 1 - progress;
        }
        return 1;
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        List<View> recycled = recycledViews.get(type);
        View convertView = recycled == null || recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View child = adapter.getView(position, convertView, this);
        if (child != convertView && convertView != null) {
            removeViewInLayout(convertView);
        }
        if (child.getParent() != this) {
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        child.setVisibility(VISIBLE);
        child.setTag(R.id.list_container, Integer.valueOf(type));
        return child;
    }

    private void recycle(int position, View child) {
        activeViews.remove(position);
        // Kept as a child so reuse needs no new layout pass; hidden until it is bound again.
        child.setVisibility(GONE);
        Object type = child.getTag(R.id.list_container);
        if (type instanceof Integer) {
            List<View> recycled = recycledViews.get((Integer) type);
            if (recycled == null) {
                recycled = new ArrayList<>();
                recycledViews.put((Integer) type, recycled);
            }
            recycled.add(child);
        } else {
            removeViewInLayout(child);
        }
    }

    private void recycleAll() {
        for (int i = activeViews.size() - 1; i >= 0; i--) {
            recycle(activeViews.keyAt(i), activeViews.valueAt(i));
        }
    }

    private void scrollToClamped(int y) {
        int maxScroll = Math.max(0, contentHeight - getHeight());
        scrollTo(0, Math.max(0, Math.min(y, maxScroll)));
    }

    private int positionAt(float y) {
        int contentY = (int) y + getScrollY();
        for (int position = 0; position < rowTops.length; position++) {
            if (contentY >= rowTops[position] && contentY < rowTops[position] + effectiveHeight(position)) {
                return position;
            }
        }
        return INVALID_POSITION;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Runs once an expansion's animation is over: ends the expansion and then shows the rows of
     * a section that was opened.
     */
    private final class DeferredScrollRunner implements Runnable {
        private final HistoryExpansion done;

        DeferredScrollRunner(HistoryExpansion done) {
            this.done = done;
        }

        @Override
        public void run() {
            if (expansion != done) {
                return;
            }
            finishExpansion(HistoryAdapterView.this);
            if (done.expand && done.position < rowTops.length) {
                int end = Math.min(done.position + done.count, rowTops.length - 1);
                int bottom = rowTops[end] + effectiveHeight(end);
                if (bottom > getScrollY() + getHeight()) {
                    // The opened rows are scrolled into view, but never past the section row.
                    scrollToClamped(Math.min(rowTops[done.position], bottom - getHeight()));
                }
            }
        }
    }

    private final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceY) < ViewConfiguration.get(getContext()).getScaledTouchSlop() / 4f
                    && Math.abs(distanceY) < Math.abs(distanceX)) {
                return false;
            }
            scrollToClamped(getScrollY() + Math.round(distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.fling(0, getScrollY(), 0, Math.round(-velocityY), 0, 0, 0, Math.max(0, contentHeight - getHeight()));
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int position = positionAt(e.getY());
            if (position == INVALID_POSITION) {
                return false;
            }
            return performItemClick(activeViews.get(position), position, adapter.getItemId(position));
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int position = positionAt(e.getY());
            OnItemLongClickListener listener = getOnItemLongClickListener();
            if (position != INVALID_POSITION && listener != null) {
                listener.onItemLongClick(HistoryAdapterView.this, activeViews.get(position), position, adapter.getItemId(position));
            }
        }
    }
}
