package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.FadingEdgeHelper;
import unnamed.FpsMonitor;
import unnamed.IoUtils;
import unnamed.ListDividerDecoration;
import unnamed.PanelCallback;

/**
 * A RecyclerView that can fire events based on this scrolling state.
 * Can also handle snap-to-center scrolling.
 */
public class FadingRecyclerView extends RecyclerView {

    /**
     * Fading edge helper.
     */
    private final FadingEdgeHelper fadingEdge;

    /**
     * The list divider drawer.
     */
    private final ListDividerDecoration overlayDrawer;

    /**
     * The callback to notify on view events.
     */
    public PanelCallback pageListener;

    /**
     * FPS monitor.
     */
    private FpsMonitor debugHelper;

    /**
     * The item that was closest to the center of the view when dragging started.
     */
    private int settledPosition;

    /**
     * The snap mode: 1 snaps the item closest to the center, 0 disables snapping.
     */
    public int snapMode = 0;

    public FadingRecyclerView(Context context, AttributeSet att, int defStyle) {
        super(context, att, defStyle);
        fadingEdge = FadingEdgeHelper.create(this, context, att);
        overlayDrawer = ListDividerDecoration.create(this, context, att);
    }

    public FadingRecyclerView(Context context) {
        this(context, null);
    }

    public FadingRecyclerView(Context context, AttributeSet att) {
        this(context, att, 0);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // The listener is notified on every size change, including the first one.
        if (pageListener != null) {
            pageListener.onHidden();
        }
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // Check if the fling passes the velocity threshold.
        int minimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        int direction = 0;
        // Only the horizontal velocity counts, and only above the platform's minimum fling
        // velocity, giving a direction of -1, 0 or 1.
        if (Math.abs(velocityX) > minimumVelocity) {
            direction = (int) Math.signum(velocityX);
        }
        // Right-to-left layouts negate the direction.
        if (IoUtils.isRtl(this)) {
            direction = -direction;
        }
        // super runs first; the snap then adds a step in the fling direction.
        boolean handled = super.fling(velocityX, velocityY);
        snapToCenteredItem(direction);
        return handled;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (pageListener != null) {
            pageListener.onHeightChanged(state);
        }
        // State 1 records the centered position; state 0 snaps with a direction of 0, which keeps
        // the centered item.
        if (state == 1) {
            // Dragging: find the settled position based on item centering.
            settledPosition = findCenteredPosition();
        } else if (state == 0) {
            // Idle.
            snapToCenteredItem(0);
        }
    }

    private void snapToCenteredItem(int direction) {
        // Snapping happens only in mode 1 and only when there are children.
        if (snapMode != 1 || getChildCount() == 0) {
            return;
        }
        // Find the first item that is closest to the view's center.
        int centeredPosition = findCenteredPosition();
        if (centeredPosition != -1) {
            // If the centered item has not changed during this scroll, move it by the fling
            // direction.
            if (centeredPosition == settledPosition) {
                // If the centered item is still the one recorded in state 1, it is moved one step
                // in the fling direction, clamped to 0 through getAdapter().getItemCount() - 1. If
                // the scroll already changed the centered item, it is used as is.
                centeredPosition = IoUtils.clamp(centeredPosition + direction, 0, getAdapter().getItemCount() - 1);
            }
            smoothScrollToPosition(centeredPosition);
        }
    }

    private int findCenteredPosition() {
        int minDelta = Integer.MAX_VALUE;
        View centered = null;
        // Only horizontal centers are compared.
        int viewCenter = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            // Find out where the child's center lies.
            View child = getChildAt(i);
            int centerX = child.getLeft() + child.getWidth() / 2;
            int delta = Math.abs(centerX - viewCenter);
            // Store the view with the least distance from the center.
            if (delta < minDelta) {
                minDelta = delta;
                centered = child;
            }
        }
        return getChildAdapterPosition(centered);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (FpsMonitor.enabled) {
            if (debugHelper == null) {
                debugHelper = new FpsMonitor(getClass().getSimpleName(), this);
            }
            debugHelper.onFrame();
        }
        super.dispatchDraw(canvas);
        if (overlayDrawer != null) {
            overlayDrawer.drawDividers(canvas);
        }
        if (fadingEdge != null) {
            getLeftFadingEdgeStrength();
            float topStrength = getTopFadingEdgeStrength();
            getRightFadingEdgeStrength();
            float bottomStrength = getBottomFadingEdgeStrength();
            // Edges are drawn only while the helper is enabled; the strengths are read before that
            // check either way.
            if (fadingEdge.isEnabled()) {
                fadingEdge.draw(canvas, this, topStrength, bottomStrength);
            }
        }
    }

    @Override
    public int getVerticalFadingEdgeLength() {
        return fadingEdge.length;
    }

    @Override
    public int getHorizontalFadingEdgeLength() {
        return fadingEdge.length;
    }
}
