/*
 * A frame layout that draws vertical scroll bars for its first child by reporting that child's
 * content height, scroll position and visible extent as its own range, offset and extent. During
 * inflation it links itself to the child, so the child can call refreshScrollBars to flash the
 * bars. The public scrollBarsDisabled flag suppresses every awakenScrollBars variant.
 */
package com.opera.android.history;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ScrollBarsRefresher;

public class HistoryFrameLayout extends FrameLayout implements ScrollBarsRefresher {
    public boolean scrollBarsDisabled;
    private HistoryAdapterView adapterView;

    public HistoryFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip drawing by default, and the scroll bars are drawn only when this view
        // draws itself.
        setWillNotDraw(false);
    }

    public HistoryFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public HistoryFrameLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HistoryFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child at index 0 must be a HistoryAdapterView, otherwise the cast fails. The child
        // is set only here, so the compute methods require that the layout was inflated.
        adapterView = (HistoryAdapterView) getChildAt(0);
        adapterView.scrollBarsRefresher = this;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return adapterView.contentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return adapterView.getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return adapterView.scrollExtent;
    }

    @Override
    protected boolean awakenScrollBars() {
        // The check short-circuits, so the superclass is not called while scroll bars are
        // disabled, and the method reports false.
        return !scrollBarsDisabled && super.awakenScrollBars();
    }

    @Override
    protected boolean awakenScrollBars(int startDelay) {
        return !scrollBarsDisabled && super.awakenScrollBars(startDelay);
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return !scrollBarsDisabled && super.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    public final void refreshScrollBars() {
        awakenScrollBars();
    }
}
