/*
 * Draws the QR scanner overlay. It fills the view black while inactive and draws a single white
 * frame when flashPending is set. Otherwise it draws a translucent mask around a target rectangle
 * through drawBorder. While animateScale runs, bounds2 is scaled about its centre by the
 * animator's value into the inherited bounds, and each draw invalidates the view to get the next
 * frame. OverlayAnimationListener clears animator when the animation ends.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.custom_views.GenericCameraView;

public final class OverlayDrawer extends BorderDrawer {
    /**
     * Target rectangle in view coordinates; it is drawn unchanged when no animation runs.
     */
    public Rect bounds2;
    /**
     * Non-null only while a scale animation runs; drawContent uses it to choose the scaled path.
     */
    ValueAnimator animator;
    /**
     * Requests a single white frame; drawContent clears it after drawing.
     */
    boolean flashPending;
    public boolean idle;
    public boolean active;
    private final int maskColor;
    final GenericCameraView.Overlay view;

    public OverlayDrawer(GenericCameraView.Overlay overlay) {
        // Black at alpha 0x80, about half transparent, used for the area outside the target.
        this.maskColor = Color.argb(0x80, 0, 0, 0);
        this.view = overlay;
    }

    public final void animateScale(float scaleFrom, float scaleTo, Runnable runnable) {
        this.animator = ValueAnimator.ofFloat(new float[]{scaleFrom, scaleTo});
        this.animator.setDuration(500L);
        this.animator.addListener(new OverlayAnimationListener(this, runnable));
        this.animator.start();
        // Starts the redraw loop; drawContent keeps invalidating while animator is set.
        this.view.invalidate();
    }

    @Override
    public final void drawContent(Canvas canvas, Rect rect) {
        int w = this.view.getWidth();
        int h = this.view.getHeight();
        if(!this.active) {
            // -16777216 is opaque black, 0xFF000000.
            this.paint.setColor(-16777216);
            canvas.drawRect(0f, 0f, ((float)w), ((float)h), this.paint);
            return;
        }

        if(this.flashPending) {
            // -1 is opaque white, 0xFFFFFFFF.
            this.paint.setColor(-1);
            canvas.drawRect(0f, 0f, ((float)w), ((float)h), this.paint);
            // Cleared after one frame, and the invalidate that follows makes the next pass draw
            // the mask.
            this.flashPending = false;
            this.view.invalidate();
        }
        else {
            Rect r;
            if(this.animator != null) {
                // Scale the target rectangle around its centre by the current animation value
                float value = ((Float)this.animator.getAnimatedValue()).floatValue();
                int cx = this.bounds2.centerX();
                int cy = this.bounds2.centerY();
                int sw = ((int)(((float)this.bounds2.width()) * value));
                int sh = ((int)(value * ((float)this.bounds2.height())));
                this.bounds.set(0, 0, sw, sh);
                // Example: a 200x100 target centred at (150,150) with a value of 0.5 gives a
                // 100x50 rectangle placed at (100,125).
                this.bounds.offsetTo(cx - sw / 2, cy - sh / 2);
                r = this.bounds;
                // Keeps frames coming until the animation ends.
                this.view.invalidate();
            }
            else {
                r = this.bounds2;
            }

            this.drawBorder(canvas, rect.left, rect.top, rect.right, rect.bottom, r, this.maskColor);
        }
    }
}
