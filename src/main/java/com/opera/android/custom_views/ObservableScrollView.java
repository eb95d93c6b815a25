/*
 * Implements a scroll view that lets selected BoundsCallback objects follow its scrolling. It also
 * answers whether content lies beyond its top or bottom, and keeps its scroll position across
 * state saves as a percentage. Callbacks are registered through onSelected and removed through
 * onDeselected, and each real scroll change is passed to every registered callback. The saved
 * state wraps the superclass state in a Bundle, and the scroll is applied again on a later message
 * after restore.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.BoundsCallback;
import unnamed.ScrollToPercentRunnable;
import unnamed.SelectionListener;

public class ObservableScrollView extends FadingScrollView implements SelectionListener {
    private final List scrollListeners = new ArrayList();

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onSelected(BoundsCallback callback) {
        // Registering the same callback twice adds it twice, and each copy is notified.
        scrollListeners.add(callback);
    }

    @Override
    public final void onDeselected(BoundsCallback callback) {
        // Removes one occurrence only.
        scrollListeners.remove(callback);
    }

    private boolean isScrollable() {
        // Scrollable means the first child is taller than the view. An empty view is never
        // scrollable.
        return getChildCount() > 0 && getChildAt(0).getHeight() > getHeight();
    }

    @Override
    public final boolean isAtTop() {
        // Returns true once the view has scrolled down from the top, that is when scrollY > 0.
        return isScrollable() && getScrollY() > 0;
    }

    @Override
    public final boolean isAtBottom() {
        // Example: a child of 1000 px in a 400 px view gives a maximum scroll of 600. At scrollY
        // 300 this returns true, and at 600 it returns false.
        return isScrollable() && getScrollY() < getChildAt(0).getHeight() - getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int ol, int ot) {
        super.onScrollChanged(l, t, ol, ot);

        // Calls with no actual movement are not forwarded to the callbacks.
        if (l == ol && t == ot) {
            return;
        }

        for (BoundsCallback callback : (List<BoundsCallback>) scrollListeners) {
            callback.onBoundsChanged(l, t, ol, ot);
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);

        for (Object object : scrollListeners) {
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable originParcel = super.onSaveInstanceState();

        Bundle stateBundle = new Bundle();
        stateBundle.putParcelable("instanceState", originParcel);

        // Percentages are taken relative to the view's own size, not the content's. Example:
        // scrollY 200 in a 400 px view saves 50.0. When the view has no size, nothing is stored,
        // and a restore then reads the default 0.
        if (getWidth() > 0 && getHeight() > 0) {
            stateBundle.putDouble("scrollX_percent", (double) (getScrollX() * 100) / getWidth());
            stateBundle.putDouble("scrollY_percent", (double) (getScrollY() * 100) / getHeight());
        }

        return stateBundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        Bundle stateBundle = (Bundle)state;
        double x_percent = stateBundle.getDouble("scrollX_percent", 0);
        double y_percent = stateBundle.getDouble("scrollY_percent", 0);

        // The scroll is posted rather than applied now, so it runs on a later message after the
        // restore returns.
        post(new ScrollToPercentRunnable(this, x_percent, y_percent));

        Parcelable originParcel = stateBundle.getParcelable("instanceState");
        // The superclass gets back the state that was wrapped on save.
        super.onRestoreInstanceState(originParcel);
    }
}
