/*
 * Extends ListView with helper objects built from the same attributes: a divider overlay and a
 * fading edge drawn after the children, an optional frame monitor, and a flag that suppresses
 * scroll bars. The fading edge length lives on the helper, so the length setter and getter go
 * through it when it exists.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.FadingEdgeHelper;
import unnamed.FpsMonitor;
import unnamed.ListDividerDecoration;

/**
 * Fading list view.
 */
public class FadingListView extends ListView {

    /**
     * Fading edge helper.
     */
    private FadingEdgeHelper fadingEdge;

    /**
     * The list divider drawer.
     */
    private ListDividerDecoration overlayDrawer;

    /**
     * FPS monitor
     */
    private FpsMonitor debugHelper;

    /**
     * Whether the scroll bars are disabled.
     */
    private boolean scrollBarsDisabled;

    public FadingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFadingEdges(context, attrs);
    }

    public FadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFadingEdges(context, attrs);
    }

    public FadingListView(Context context) {
        super(context);
        initFadingEdges(context, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (FpsMonitor.enabled) {
            // Created lazily on the first frame drawn while the monitor is enabled, then fed every
            // frame after that.
            if (debugHelper == null) {
                debugHelper = new FpsMonitor(getClass().getSimpleName(), this);
            }
            debugHelper.onFrame();
        }
        // Children draw first, then dividers, then the fading edge, so the edge covers both.
        super.dispatchDraw(canvas);
        if (overlayDrawer != null) {
            overlayDrawer.drawDividers(canvas);
        }
        if (fadingEdge != null) {
            fadingEdge.draw(canvas, this,
                    getTopFadingEdgeStrength(), getBottomFadingEdgeStrength());
        }
    }

    @Override
    public void setFadingEdgeLength(int length) {
        // Without a helper the call is dropped rather than passed on to ListView.
        if (fadingEdge != null) {
            fadingEdge.length = length;
        }
    }

    @Override
    public int getVerticalFadingEdgeLength() {
        return fadingEdge == null ? super.getVerticalFadingEdgeLength() : fadingEdge.length;
    }

    private void initFadingEdges(Context context, AttributeSet attrs) {
        // Either helper may come back null; every use checks for that.
        fadingEdge = FadingEdgeHelper.create(this, context, attrs);
        overlayDrawer = ListDividerDecoration.create(this, context, attrs);
    }

    @Override
    protected boolean awakenScrollBars() {
        // All three overloads return false without showing the bars while the flag is set.
        return scrollBarsDisabled ? false : super.awakenScrollBars();
    }

    @Override
    protected boolean awakenScrollBars(int startDelay) {
        return scrollBarsDisabled ? false : super.awakenScrollBars(startDelay);
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return scrollBarsDisabled ? false :
                super.awakenScrollBars(startDelay, invalidate);
    }

}
