package unnamed;

import android.content.Context;
import android.widget.OverScroller;

/**
 * An OverScroller that also keeps the end point of the running scroll or fling, the direction of
 * travel on each axis, and the last position read (index 0 is x, 1 is y).
 */
public class ScrollerWrapper {
    final OverScroller overScroller;
    final int[] target = new int[2];
    final boolean[] forward = new boolean[2];
    final int[] current = new int[2];

    public ScrollerWrapper(Context context) {
        overScroller = new OverScroller(context);
    }

    /**
     * Ends the running scroll where it is, so isFinished reports true.
     */
    final void reset() {
        overScroller.forceFinished(true);
    }

    /**
     * The scroller's position on one axis, never past the end point in the direction of travel.
     */
    final int currentPosition(boolean horizontal) {
        int axis = horizontal ? 0 : 1;
        int position = horizontal ? overScroller.getCurrX() : overScroller.getCurrY();
        return forward[axis] ? Math.min(position, target[axis]) : Math.max(position, target[axis]);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY,
            int minX, int maxX, int minY, int maxY) {
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        target[0] = overScroller.getFinalX();
        target[1] = overScroller.getFinalY();
        forward[0] = target[0] >= startX;
        forward[1] = target[1] >= startY;
        current[0] = startX;
        current[1] = startY;
    }
}
