/*
 * Scrolls the selection view's target while a selection handle is dragged outside a bounding
 * rectangle, and keeps extending the selection to the touch point. Each run measures the time
 * since the previous frame and scales a per-second speed by how long scrolling has lasted. It then
 * scrolls toward the side where the touch lies outside the bounds and reposts itself until stop
 * removes the pending post.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import com.opera.android.browser.obml.ObmlTextSelectionView;

public final class AutoScroller implements Runnable {

    public final ObmlTextSelectionView selectionView;
    private final int scrollSpeed;
    /**
     * stop only removes the pending post while this flag is true.
     */
    public boolean scheduled;
    public long lastTime;
    public long startTime;
    public int touchX;
    public int touchY;
    public Rect bounds;
    public boolean isStartHandle;

    public AutoScroller(ObmlTextSelectionView selectionView) {
        this.selectionView = selectionView;
        this.scheduled = false;
        this.scrollSpeed = selectionView.getResources().getDimensionPixelSize(2131361933);
    }

    public final void stop() {
        if (!scheduled) {
            return;
        }

        selectionView.removeCallbacks(this);
        scheduled = false;
    }

    @Override public final void run() {
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        // Milliseconds since the previous frame. lastTime must be set before the first post, or
        // the first step spans the whole clock value.
        int delta = (int) (currentTime - lastTime);
        lastTime = currentTime;

        int speedMultiplier;
        int totalTimeDelta = (int) (currentTime - startTime);
        // The speed doubles as scrolling lasts longer: it is 1x under one second, 2x under two, 4x
        // under four and 8x after that.
        if (totalTimeDelta < 1000) {
            speedMultiplier = 1;
        } else if (totalTimeDelta < 2000) {
            speedMultiplier = 2;
        } else if (totalTimeDelta < 4000) {
            speedMultiplier = 4;
        } else {
            speedMultiplier = 8;
        }

        // scrollSpeed is in pixels per second. With 300, multiplier 2 and a 16 ms frame,
        // 300*2*16/1000 gives 9 pixels.
        int scrollAmount = this.scrollSpeed * speedMultiplier * delta / 1000;

        int x = 0;
        if (touchX < bounds.left) {
            x = -scrollAmount;
        } else if (touchX >= bounds.right) {
            x = scrollAmount;
        }

        int y = 0;
        if (touchY < bounds.top) {
            y = -scrollAmount;
        } else if (touchY >= bounds.bottom) {
            y = scrollAmount;
        }

        // The selection follows the touch even when the touch is inside bounds and nothing
        // scrolls.
        ObmlTextSelectionView.updateSelection(selectionView, isStartHandle, touchX, touchY);
        ObmlTextSelectionView.getTarget(selectionView).scrollBy(x, y);
        // The runnable reposts itself every frame, so only stop ends the loop.
        selectionView.post(this);
    }
}
