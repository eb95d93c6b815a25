// Stand-in for the DragArea library's com.doffman.dragarea.DragArea: a FrameLayout that drags a
// copy of a view under the finger and tells the registered DragSources when a drag starts, enters,
// moves over, leaves or drops on their views and when it ends (touch up, cancel or reset()).
package com.doffman.dragarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class DragArea extends FrameLayout {
    private static final long FLY_DURATION = 200;

    private final List<DragSource> sources = new ArrayList<DragSource>();
    /** Sources told about the current drag by onDragStart; they all hear onDragEnd. */
    private final List<DragSource> started = new ArrayList<DragSource>();
    /** Sources whose view the finger is over. */
    private final List<DragSource> entered = new ArrayList<DragSource>();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (dragging) {
                moveDrag(lastX, lastY);
            }
        }
    };

    private float lastX;
    private float lastY;
    private boolean fingerDown;

    private boolean dragging;
    private Object dragData;
    private ImageView dragView;
    /** Where the finger holds the drag view, from its top left corner. */
    private float grabX;
    private float grabY;
    private boolean childrenCancelled;
    private boolean flyRequested;
    private int flyX;
    private int flyY;

    public DragArea(Context context) {
        super(context);
    }

    public DragArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The dragged data, or null when no drag is in progress. */
    public Object getDragData() {
        return dragging ? dragData : null;
    }

    /** The copy of the dragged view that follows the finger, or null when no drag is in progress. */
    public View getDragView() {
        return dragView;
    }

    /**
     * Called while a drop is handled: when the drag ends, the drag view flies to (x, y) in this
     * area (its top left corner) before it goes away, instead of going away at once.
     */
    public void animateDragViewTo(int x, int y) {
        if (dragging) {
            flyRequested = true;
            flyX = x;
            flyY = y;
        }
    }

    /** Sends the finger's position again, for when the content under it has scrolled. */
    public Runnable getRefreshRunnable() {
        return refresh;
    }

    /** Ends any drag in progress as if it were cancelled. */
    public void reset() {
        cancelDrag();
    }

    void addSource(DragSource source) {
        if (!sources.contains(source)) {
            sources.add(source);
        }
    }

    void removeSource(DragSource source) {
        sources.remove(source);
        started.remove(source);
        entered.remove(source);
    }

    void startDrag(DragSource source, View view, Object data) {
        cancelDrag();
        int[] offset = offsetOf(view);
        int width = view.getWidth();
        int height = view.getHeight();
        // Without a finger on the area the view is held at its centre.
        float x = fingerDown ? lastX : offset[0] + width / 2f;
        float y = fingerDown ? lastY : offset[1] + height / 2f;
        grabX = x - offset[0];
        grabY = y - offset[1];
        dragView = new ImageView(getContext());
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            dragView.setImageBitmap(bitmap);
        }
        addView(dragView, new FrameLayout.LayoutParams(width, height));
        // Laid out at once, so its size is known before the next layout pass.
        dragView.layout(0, 0, width, height);
        dragData = data;
        dragging = true;
        childrenCancelled = false;
        flyRequested = false;
        moveDrag(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!dragging) {
            trackFinger(action, event);
            return super.dispatchTouchEvent(event);
        }
        // The view that started the drag still holds the touch: it gets a cancel, then the area
        // keeps the rest of the gesture.
        if (!childrenCancelled) {
            childrenCancelled = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        trackFinger(action, event);
        if (action == MotionEvent.ACTION_MOVE) {
            moveDrag(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            drop(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_CANCEL) {
            cancelDrag();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelDrag();
        super.onDetachedFromWindow();
    }

    private void trackFinger(int action, MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        fingerDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
    }

    private void moveDrag(float x, float y) {
        if (!dragging) {
            return;
        }
        lastX = x;
        lastY = y;
        dragView.setTranslationX(x - grabX - dragView.getLeft());
        dragView.setTranslationY(y - grabY - dragView.getTop());
        // Sources registered during the drag join it, if they accept its data.
        for (DragSource source : new ArrayList<DragSource>(sources)) {
            if (dragging && isLive(source) && !started.contains(source) && source.accepts(dragData)) {
                started.add(source);
                source.listener.onDragStart(source, dragData, dragView);
            }
        }
        for (DragSource source : new ArrayList<DragSource>(started)) {
            if (!dragging || !isLive(source)) {
                continue;
            }
            int[] offset = offsetOf(source.view);
            float localX = x - offset[0];
            float localY = y - offset[1];
            if (contains(source.view, localX, localY)) {
                if (!entered.contains(source)) {
                    entered.add(source);
                    source.listener.onDragEnter(source, dragData, dragView, localX, localY);
                }
                if (dragging && isLive(source)) {
                    source.listener.onDragMove(source, dragData, dragView, localX, localY);
                }
            } else if (entered.remove(source)) {
                source.listener.onDragLeave(source, dragData, dragView);
            }
        }
    }

    private void drop(float x, float y) {
        moveDrag(x, y);
        for (DragSource source : new ArrayList<DragSource>(entered)) {
            if (dragging && isLive(source)) {
                int[] offset = offsetOf(source.view);
                source.listener.onDrop(source, dragData, dragView, x - offset[0], y - offset[1]);
            }
        }
        endDrag();
    }

    private void cancelDrag() {
        for (DragSource source : new ArrayList<DragSource>(entered)) {
            if (dragging && isLive(source)) {
                source.listener.onDragLeave(source, dragData, dragView);
            }
        }
        endDrag();
    }

    private void endDrag() {
        if (!dragging) {
            return;
        }
        dragging = false;
        List<DragSource> told = new ArrayList<DragSource>(started);
        started.clear();
        entered.clear();
        Object data = dragData;
        final View view = dragView;
        for (DragSource source : told) {
            if (isLive(source)) {
                source.listener.onDragEnd(source, data, view);
            }
        }
        dragData = null;
        dragView = null;
        if (flyRequested) {
            flyRequested = false;
            view.animate().translationX(flyX - view.getLeft()).translationY(flyY - view.getTop())
                    .setDuration(FLY_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    removeView(view);
                }
            });
        } else {
            removeView(view);
        }
    }

    private boolean isLive(DragSource source) {
        return sources.contains(source) && source.listener != null;
    }

    private static boolean contains(View view, float x, float y) {
        return view.isShown() && x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }

    /** The view's top left corner in this area's coordinates. */
    private int[] offsetOf(View view) {
        int[] area = new int[2];
        int[] offset = new int[2];
        getLocationInWindow(area);
        view.getLocationInWindow(offset);
        offset[0] -= area[0];
        offset[1] -= area[1];
        return offset;
    }
}
