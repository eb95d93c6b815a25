/*
 * Wraps an icon drawable and draws it either stretched to its own bounds or as a centred square of
 * a set pixel size, in a colour given as a filter. The wrapper registers itself as the icon's
 * callback, so redraw and animation requests from the icon go out through this drawable's own
 * host. Any change of bounds or size goes through placeIcon, which keeps the icon's bounds in
 * step. State, level, alpha, filters and tint are passed straight to the icon, which does the
 * actual drawing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawable DrawableUtils hands out: it draws an icon drawable, centred at a chosen size or
 * filling its bounds, in a chosen colour, and passes state, level and tint filters on to it.
 */
public final class StyledDrawable extends Drawable implements Drawable.Callback {
    private Drawable icon;
    /** In pixels; -1 keeps the icon's own size. */
    private int size = -1;
    private boolean mutated;

    StyledDrawable(Drawable icon) {
        this.icon = icon;
        // Without this callback, invalidations from the icon would not reach the view holding this
        // drawable.
        icon.setCallback(this);
    }

    /**
     * Paints the icon in one colour, keeping its shape and alpha.
     */
    public void setColor(int color) {
        setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Sets the width and height in pixels.
     */
    public void setIconSize(float px) {
        // Rounded to whole pixels; a change places the icon again at once, without waiting for a
        // new bounds change.
        this.size = Math.round(px);
        placeIcon(getBounds());
        invalidateSelf();
    }

    /**
     * Sets the width and height in dp.
     */
    public void setSize(float dp) {
        // Uses the system display density: 24 dp at density 2.0 gives 48 px.
        setIconSize(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public Drawable mutate() {
        // The icon is mutated once, and only when the base mutate returns this drawable, so later
        // filters or tints change this copy's icon and not other drawables that share its state.
        if (!this.mutated && super.mutate() == this) {
            this.icon = this.icon.mutate();
            this.mutated = true;
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        this.icon.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        placeIcon(bounds);
    }

    private void placeIcon(Rect bounds) {
        if (this.size < 0) {
            this.icon.setBounds(bounds);
        } else {
            // Bounds 0,0,100,60 with size 24 give left 38 and top 18, so the icon spans 38..62 by
            // 18..42; an odd size such as 25 puts the extra pixel on the right and bottom.
            int left = bounds.centerX() - this.size / 2;
            int top = bounds.centerY() - this.size / 2;
            this.icon.setBounds(left, top, left + this.size, top + this.size);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Once a size is set, layouts measure the chosen square rather than the icon.
        return this.size < 0 ? this.icon.getIntrinsicWidth() : this.size;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size < 0 ? this.icon.getIntrinsicHeight() : this.size;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return this.icon.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        return this.icon.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return this.icon.setState(state);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return this.icon.setLevel(level);
    }

    @Override
    public void setAlpha(int alpha) {
        this.icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.icon.setColorFilter(colorFilter);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.icon.setTintList(tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.icon.setTintMode(tintMode);
    }

    @Override
    public int getOpacity() {
        return this.icon.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The icon asked for a redraw; it is passed on as a redraw of this wrapper.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
