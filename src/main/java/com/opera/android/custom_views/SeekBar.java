/*
 * Seek bar that multiplies its thumb and progress layers by the current theme colour, once at
 * construction and again on each onColorChanged call.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import unnamed.IoUtils;
import unnamed.ColorChangeListener;

/**
 * Extension of <code>android.widget.SeekBar</code> that tints its drawables.
 */
public class SeekBar extends android.widget.SeekBar implements ColorChangeListener {

    /**
     * Thumb kept from setThumb. The field has no initializer, so a value stored while the
     * superclass constructor runs is still present when applyTint runs.
     */
    private Drawable thumbDrawable;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTint();
    }

    @Override
    public final void onColorChanged() {
        applyTint();
    }

    private void applyTint() {
        final int tintColor = IoUtils.getThemeColor();
        final int filterColor = tintColor;
        PorterDuff.Mode filterMode = PorterDuff.Mode.MULTIPLY;
        // A single filter is shared by all the tinted layers.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(filterColor,
            filterMode);
        // For all the images, the actual tinting is applied at runtime.
        if (thumbDrawable != null) {
            // The thumb must be a LayerDrawable holding both layer ids, or the cast or lookup
            // fails. mutate lets the filter change these layers without altering drawables that
            // share their state.
            LayerDrawable thumb = (LayerDrawable) thumbDrawable;
            thumb.findDrawableByLayerId(2131493516)
                 .mutate().setColorFilter(colorFilter);
            thumb.findDrawableByLayerId(2131493517)
                 .mutate().setColorFilter(colorFilter);
        }
        if (getProgressDrawable() != null) {
            // Only the progress layer is tinted; the other layers of the progress drawable keep
            // their colours.
            LayerDrawable progress = (LayerDrawable) getProgressDrawable();
            progress.findDrawableByLayerId(android.R.id.progress)
                    .mutate().setColorFilter(colorFilter);
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumbDrawable = thumb;
    }
}
