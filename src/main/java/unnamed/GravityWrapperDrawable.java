/*
 * Forwards state, visibility, alpha and color filter to the wrapped drawable, and reports that
 * drawable's intrinsic size and opacity as its own. Whenever the bounds change, and again before
 * each draw, applyGravity fits the wrapped drawable's intrinsic size into these bounds and hands
 * it the result. onStateChange tracks one state attribute in stateActive and invalidates when it
 * flips, so the next draw places the content on the opposite side.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Wraps another Drawable and places it inside its bounds by the given gravity.
 * Start and end are resolved to left and right, mirrored while the state is active.
 */
public final class GravityWrapperDrawable extends Drawable {
    private final Drawable wrapped;
    private final int gravity;
    private final Rect tmpBounds = new Rect();
    private boolean stateActive;
    private ColorFilter colorFilter;

    public GravityWrapperDrawable(Drawable wrapped, int gravity) {
        this.wrapped = wrapped;
        this.gravity = gravity;
        // gravity must already be assigned here, because setBounds triggers onBoundsChange and
        // applyGravity; the initial bounds equal the intrinsic size.
        setBounds(0, 0, wrapped.getIntrinsicWidth(), wrapped.getIntrinsicHeight());
    }

    @Override
    public boolean isStateful() {
        // Returns true so that state sets are delivered; they drive the mirroring and are passed
        // on to the wrapped drawable.
        return true;
    }

    @Override
    public boolean setState(int[] stateSet) {
        // The non-short-circuit | makes sure the wrapped drawable receives the state even when
        // this drawable's own state handling reports no change.
        return super.setState(stateSet) | wrapped.setState(stateSet);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean newStateActive = false;
        for (int stateItem : state)
            // state attribute that mirrors the horizontal gravity
            if (stateItem == 2130772055) {
                newStateActive = true;
                break;
            }

        // Only a flip of the flag invalidates; repeated state sets with the same result leave
        // drawing untouched.
        boolean stateChanged = stateActive != newStateActive;
        stateActive = newStateActive;
        if (stateChanged) {
            invalidateSelf();
        }
        return super.onStateChange(state) | stateChanged;
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The | operator again guarantees that both drawables get the visibility call.
        return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity();
    }

    @Override
    public void draw(Canvas canvas) {
        // Recomputed on every draw as well as on bounds changes, because a state flip changes
        // placement without changing the bounds.
        applyGravity();
        wrapped.draw(canvas);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        colorFilter = cf;
        wrapped.setColorFilter(cf);
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    private void applyGravity() {
        int gravity = this.gravity;
        // Example: START|CENTER_VERTICAL becomes LEFT|CENTER_VERTICAL with stateActive false and
        // RIGHT|CENTER_VERTICAL with it true. Clearing START also clears the relative bit, and the
        // final mask drops it so Gravity.apply sees only absolute sides.
        if ((gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) != 0) {
            if ((gravity & Gravity.START) == Gravity.START)
                gravity = (gravity & ~Gravity.START) | (stateActive ? Gravity.RIGHT : Gravity.LEFT);
            else if ((gravity & Gravity.END) == Gravity.END)
                gravity = (gravity & ~Gravity.END) | (stateActive ? Gravity.LEFT : Gravity.RIGHT);
            gravity &= ~Gravity.RELATIVE_LAYOUT_DIRECTION;
        }
        // tmpBounds is one reused Rect, so no object is allocated per draw.
        Gravity.apply(gravity, wrapped.getIntrinsicWidth(), wrapped.getIntrinsicHeight(), getBounds(), tmpBounds);
        wrapped.setBounds(tmpBounds);
    }
}
