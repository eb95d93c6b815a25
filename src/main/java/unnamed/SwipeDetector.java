/*
 * Watches touch moves for a vertical drag near the top or bottom edge of a scrollable view and
 * reports opens and resets to a SwipeListener. The first move records the down point. Later moves
 * wait until the drag passes the slop, then dispatchSwipe checks the edge, the scroll position and
 * the direction before calling onSwipeOpen or onSwipeReset. Once swiping starts, each move is
 * dispatched with its direction since the previous move. Touch end and cancel reset both the
 * listener and the tracking state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDetector {
    private final PointF downPoint;
    private float lastY;
    private final float edgeSize;
    public boolean horizontalEnabled;
    protected final View contentView;
    public final ScrollableTarget scrollable;
    protected final SwipeListener listener;
    private final float touchSlop;
    private boolean swiping;
    private final int[] location;

    public SwipeDetector(Context context, Resources resources, ScrollableTarget scrollable, View contentView, SwipeListener listener) {
        // -1 in either coordinate means no down point has been recorded yet.
        downPoint = new PointF(-1.0f, -1.0f);
        lastY = -1.0f;
        location = new int[2];
        this.scrollable = scrollable;
        this.contentView = contentView;
        this.listener = listener;
        edgeSize = resources.getDimension(2131361813);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetState();
    }

    public void resetTouch() {
        resetState();
    }

    private void resetState() {
        downPoint.x = -1.0f;
        downPoint.y = -1.0f;
        lastY = -1.0f;
        swiping = false;
    }

    public final boolean onTouchMove(float x, float y) {
        boolean canOpen = false;
        float dx;
        float dy;
        boolean doSwipe;
        if (swiping) {
            float deltaY = y - lastY;
            lastY = y;
            canOpen = dispatchSwipe(y, SwipeDirection.directionOf(deltaY));
        } else {
            lastY = y;
            if (downPoint.x == -1.0f || downPoint.y == -1.0f) {
                downPoint.x = x;
                downPoint.y = y;
            } else {
                dx = x - downPoint.x;
                dy = y - downPoint.y;
                // Vertical moves need only half the slop; horizontal moves need the full slop and
                // count only when horizontalEnabled. Example: with a slop of 16, a dy of 9 starts
                // a swipe, while dx must exceed 16.
                doSwipe = Math.abs(dy) > touchSlop / 2.0f;
                if (horizontalEnabled && Math.abs(dx) > touchSlop) {
                    doSwipe = true;
                }
                if (doSwipe) {
                    // A mostly horizontal move restarts tracking unless horizontal swipes are enabled.
                    if (!(horizontalEnabled || Math.abs(dx) <= Math.abs(dy))) {
                        doSwipe = false;
                        downPoint.x = x;
                        downPoint.y = y;
                    }
                    if (doSwipe) {
                        canOpen = dispatchSwipe(y, SwipeDirection.directionOf(dy));
                        if (canOpen) {
                            swiping = true;
                        } else {
                            float dragY = toViewY(y);
                            // When dispatch refuses, swiping still starts unless the point lies in
                            // both edge bands at once, which can only happen when the view is
                            // shorter than two edge sizes.
                            if (!(isInTopEdge(dragY) && isInBottomEdge(dragY))) {
                                swiping = true;
                            }
                        }
                    }
                }
            }
        }
        return canOpen;
    }

    private float toViewY(float y) {
        float dragY;
        if (contentView != null) {
            // With a content view, y is shifted by the difference between the two views' screen
            // tops; otherwise it is shifted by the scrollable's scroll offset.
            scrollable.getLocationOnScreen(location);
            int viewTop = location[1];
            contentView.getLocationOnScreen(location);
            int containerTop = location[1];
            dragY = ((float) (containerTop - viewTop)) + y;
        } else {
            dragY = y - ((float) scrollable.getScrollY());
        }
        return dragY;
    }

    private boolean dispatchSwipe(float y, int direction) {
        float dragY = toViewY(y);
        // The top edge opens only when the view is scrolled to the top and the move is not
        // downward; the bottom edge opens only at the bottom and not upward. DIRECTION_NONE passes
        // both checks.
        if (isInTopEdge(dragY) && scrollable.isAtTop() && direction != SwipeDirection.DIRECTION_DOWN) {
            listener.onSwipeOpen(true);
        } else if (isInBottomEdge(dragY) && scrollable.isAtBottom() && direction != SwipeDirection.DIRECTION_UP) {
            listener.onSwipeOpen(false);
        } else {
            // Any other position resets the listener and reports no open.
            listener.onSwipeReset();
            return false;
        }
        return true;
    }

    public final void onTouchCancel() {
        listener.onSwipeReset();
        resetState();
    }

    public final void onTouchEnd() {
        listener.onSwipeReset();
        resetState();
    }

    private boolean isInTopEdge(float y) {
        return y < edgeSize;
    }

    private boolean isInBottomEdge(float y) {
        return y > scrollable.getHeight() - edgeSize;
    }
}
