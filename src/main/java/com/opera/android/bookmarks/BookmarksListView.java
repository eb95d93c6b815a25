package com.opera.android.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import unnamed.DropTarget;
import unnamed.IoUtils;
import unnamed.PositionScroller;
import unnamed.ScrollPosition;
import unnamed.ScrollableTarget;

/**
 * The list of the bookmarks screen. Each row is a FrameLayout tagged with its DropTarget. While a
 * row is dragged near the top or bottom edge, the list scrolls one row at a time (positionScroller,
 * which keeps its progress in scrollPosition).
 */
public class BookmarksListView extends ListView implements ScrollableTarget {
    public PositionScroller positionScroller;
    public ScrollPosition scrollPosition = ScrollPosition.unpositioned(this);

    public BookmarksListView(Context context) {
        super(context);
    }

    public BookmarksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookmarksListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The row on screen that shows item, or null when it is not on screen. */
    public FrameLayout getItemView(DropTarget item) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof FrameLayout && item.equals(IoUtils.getItem(child))) {
                return (FrameLayout) child;
            }
        }
        return null;
    }

    /** Rows are hidden above, so a drag at the top edge can scroll up. */
    @Override
    public boolean isAtTop() {
        return canScrollVertically(-1);
    }

    /** Rows are hidden below, so a drag at the bottom edge can scroll down. */
    @Override
    public boolean isAtBottom() {
        return canScrollVertically(1);
    }
}
