package com.opera.android.browser.obml;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.ActionListener;
import unnamed.AdaptiveTabBar;
import unnamed.AutoScroller;
import unnamed.Dismissable;
import unnamed.GestureController;
import unnamed.ObmlGestureListener;
import unnamed.ObmlScaleListener;
import unnamed.RectProvider;
import unnamed.ScrollView2;
import unnamed.SelectionHandle;

/**
 * The text selection on an OBML page: a view over the page that shows a handle at each end of
 * the selection the engine holds, lets a handle be dragged (scrolling the page while the finger is
 * near an edge), and passes other touches on to the page's gestures. A tap outside a drag ends the
 * selection.
 */
public final class ObmlTextSelectionView extends FrameLayout implements View.OnTouchListener, RectProvider {
    /** The selection menu as a toolbar, on platforms without action modes; else null. */
    public AdaptiveTabBar toolbar;
    public final Overlay overlay = new Overlay();

    private final ActionListener host;
    private final Dismissable controller;
    private final Target target;
    private final SelectionHandle startHandle;
    private final SelectionHandle endHandle;
    private final AutoScroller autoScroller;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final int[] location = new int[2];
    private boolean scaling;
    private SelectionHandle dragged;

    private ObmlTextSelectionView(Context context, ActionListener host, Dismissable controller) {
        super(context);
        this.host = host;
        this.controller = controller;
        ScrollView2 page = (ScrollView2) host.getBrowserUi();
        GestureController gestures = page.getGestureController();
        target = new Target(page, gestures);
        gestureDetector = new GestureDetector(context, new ObmlGestureListener(this, gestures));
        scaleDetector = new ScaleGestureDetector(context, new ObmlScaleListener(this, gestures));
        autoScroller = new AutoScroller(this);
        startHandle = addHandle(context, true, android.R.attr.textSelectHandleLeft);
        endHandle = addHandle(context, false, android.R.attr.textSelectHandleRight);
    }

    /**
     * The selection view of host's page; controller closes the selection menu.
     */
    public static ObmlTextSelectionView create(ActionListener host, Activity activity, Dismissable controller) {
        return new ObmlTextSelectionView(activity, host, controller);
    }

    private SelectionHandle addHandle(Context context, boolean isStart, int drawableAttr) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[] {drawableAttr});
        int drawable = attributes.getResourceId(0, 0);
        attributes.recycle();
        SelectionHandle handle = new SelectionHandle(this, isStart);
        handle.setDrawable(drawable);
        ImageView image = new ImageView(context);
        addView(image);
        handle.setImageView(image);
        handle.hide();
        return handle;
    }

    public static Target getTarget(ObmlTextSelectionView view) {
        return view.target;
    }

    /** Set when a pinch ends; the next touch down clears it. */
    public static void setScaling(ObmlTextSelectionView view, boolean scaling) {
        view.scaling = scaling;
        view.requestLayout();
    }

    /** True while a handle is dragged. */
    public static boolean isSelecting(ObmlTextSelectionView view) {
        return view.dragged != null;
    }

    /**
     * A handle was dragged to x, y (view coordinates): it follows the finger until the drag ends,
     * when both handles are placed at the ends of the engine's selection again.
     */
    public static void updateSelection(ObmlTextSelectionView view, boolean isStart, int x, int y) {
        SelectionHandle handle = isStart ? view.startHandle : view.endHandle;
        if (handle.hasImageView()) {
            int left = x - handle.imageView.getMeasuredWidth() / 2;
            handle.imageView.layout(left, y, left + handle.imageView.getMeasuredWidth(), y + handle.imageView.getMeasuredHeight());
        }
    }

    /**
     * Stops any drag and hides the handles.
     */
    public void resetHandles() {
        autoScroller.stop();
        dragged = null;
        startHandle.hide();
        endHandle.hide();
    }

    /**
     * Ends the selection: the handles go and the selection menu closes.
     */
    public void clearSelection() {
        resetHandles();
        controller.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Touches of the handles: a drag moves the handle's end of the selection; near an edge of
     * the view the page scrolls along.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = Math.round(event.getRawX());
        int y = Math.round(event.getRawY());
        getLocationOnScreen(location);
        x -= location[0];
        y -= location[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = view == startHandle.imageView ? startHandle : endHandle;
                autoScroller.isStartHandle = dragged == startHandle;
                autoScroller.bounds = new Rect(0, 0, getWidth(), getHeight());
                autoScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                autoScroller.lastTime = autoScroller.startTime;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) {
                    break;
                }
                autoScroller.touchX = x;
                autoScroller.touchY = y;
                if (autoScroller.bounds.contains(x, y)) {
                    autoScroller.stop();
                    updateSelection(this, autoScroller.isStartHandle, x, y);
                } else if (!autoScroller.scheduled) {
                    autoScroller.scheduled = true;
                    post(autoScroller);
                }
                break;
            default:
                autoScroller.stop();
                dragged = null;
                requestLayout();
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dragged == null) {
            getLocationOnScreen(location);
            overlay.layer.update(!scaling, location[0], location[1]);
        }
    }

    /**
     * The selection's bounds on screen, where the menu is anchored.
     */
    @Override
    public Rect getRect() {
        return host.getBounds();
    }

    /**
     * The page the selection lies in, as the selection's gesture handling sees it.
     */
    public static final class Target {
        /** The view the current gesture was started on. */
        public View view;
        final ScrollView2 page;
        private final GestureController gestures;

        Target(ScrollView2 page, GestureController gestures) {
            this.page = page;
            this.gestures = gestures;
        }

        public void scrollBy(int dx, int dy) {
            gestures.scrollBy(dx, dy);
        }

        /** A point of the page's document to screen coordinates, in place. */
        public void mapPoint(int[] point) {
            gestures.toScreenCoords(point);
        }

        public void onLongPress(MotionEvent event) {
            gestures.onLongPress(event);
        }
    }

    /** The handles drawn over the page. */
    public final class Overlay {
        public final Layer layer = new Layer();
    }

    /** Places the handles at the ends of the engine's selection, or hides them. */
    public final class Layer {
        /**
         * originX, originY is the selection view's position on screen; hidden handles stay hidden
         * until the next update with visible set.
         */
        public void update(boolean visible, int originX, int originY) {
            int[] start = visible ? target.page.getSelectionStart() : null;
            int[] end = visible ? target.page.getSelectionEnd() : null;
            place(startHandle, start, originX, originY);
            place(endHandle, end, originX, originY);
        }

        private void place(SelectionHandle handle, int[] rect, int originX, int originY) {
            if (rect == null || rect.length < 4 || !handle.hasImageView()) {
                handle.hide();
                return;
            }
            handle.updatePosition(rect.clone());
            handle.measure();
            handle.layoutAt(originX, originY);
            handle.show();
        }
    }
}
