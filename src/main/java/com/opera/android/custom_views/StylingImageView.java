/*
 * Tints its drawable through a one-slot TintedDrawableHolder, adds RTL, checked and selected
 * drawable states, and snaps the image translation to whole pixels when drawing. When it has no
 * drawable, is attached and is not gone, it loads a fallback resource, and attach and visibility
 * changes retry this. On a direction change it reapplies the ViewLayoutAdjuster and rebuilds the
 * drawable state so the RTL state follows. Custom drawable resources are loaded through
 * DrawableUtils instead of the base loader.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.DirectionOwner;
import unnamed.DismissRegistry;
import unnamed.DrawableUtils;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.ResourceIds;
import unnamed.TintInfo;
import unnamed.TintedDrawableHolder;
import unnamed.ViewLayoutAdjuster;

public class StylingImageView extends ImageView implements DirectionOwner {
    private static final int[] rtlStateAttrs;
    private static final int[] checkedStateAttrs;
    private static final int[] selectedStateAttrs;
    private boolean attachedToWindow;
    /**
     * Adds the checked state to the drawable state; it is set from the Private attributes and by
     * setChecked.
     */
    boolean checked;
    private LayoutDirectionHelper backgroundHelper;
    private ViewLayoutAdjuster drawableHelper;
    private int fallbackResId;
    private boolean hasSelectedState;
    private float[] matrixValues;
    private final TintedDrawableHolder tintHelper;

    public StylingImageView(Context context) {
        this(context, null);
    }

    public StylingImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StylingImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The holder must exist before the attributes are read, because setTintList below fills it
        // from the same array.
        this.tintHelper = TintedDrawableHolder.create(this, 1);
        this.backgroundHelper = new LayoutDirectionHelper(context, this, attributeSet);
        this.drawableHelper = ViewLayoutAdjuster.fromAttributes(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.StylingImageView);
        this.tintHelper.setTintList(obtainStyledAttributes);
        // StylingImageView array indexes: 1 is the fallback image, 3 the selected-state flag, 2
        // the initial image and 4 enabled (default true); a resource id of 0 means none.
        this.fallbackResId = obtainStyledAttributes.getResourceId(1, 0);
        this.hasSelectedState = obtainStyledAttributes.getBoolean(3, false);
        int resourceId = obtainStyledAttributes.getResourceId(2, 0);
        setEnabled(obtainStyledAttributes.getBoolean(4, true));
        obtainStyledAttributes.recycle();
        obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.Private);
        this.checked = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        // The initial image is set only after both arrays are recycled and the checked flag is
        // known.
        if (resourceId != 0) {
            setImageDrawable(DrawableUtils.getDrawable(getContext(), resourceId));
        }
    }

    public void setChecked(boolean newChecked) {
        if (newChecked != this.checked) {
            this.checked = newChecked;
            refreshDrawableState();
        }
    }

    public final void setTintList(ColorStateList colorStateList) {
        TintedDrawableHolder tintedDrawableHolder = this.tintHelper;
        TintInfo tintInfo = tintedDrawableHolder.tint;
        // The state is read before the new list is stored, and the view is invalidated only when
        // isStateChanged reports a change for that state.
        int[] drawableState = tintedDrawableHolder.view.getDrawableState();
        tintInfo.tintList = colorStateList;
        if (tintInfo.isStateChanged(drawableState)) {
            tintedDrawableHolder.view.invalidate();
        }
    }

    /**
     * Every state set merged below needs room reserved here first. Example: RTL and checked with
     * one entry each and extraSpace = 0 ask super for 2 extra slots.
     */
    public int[] onCreateDrawableState(int extraSpace) {
        int extraStates = 0;
        boolean rtl = IoUtils.isRtl(this);
        if (rtl) {
            extraStates = rtlStateAttrs.length;
        }
        if (this.checked) {
            extraStates += checkedStateAttrs.length;
        }
        // Example: RTL on, checked off, selected state on and extraSpace 0 give extraStates 1,
        // plus 1 for the selected set, so super reserves 2 slots.
        int[] onCreateDrawableState = super.onCreateDrawableState((this.hasSelectedState ? extraStates + selectedStateAttrs.length : extraStates) + extraSpace);
        if (rtl) {
            onCreateDrawableState = mergeDrawableStates(onCreateDrawableState, rtlStateAttrs);
        }
        if (this.checked) {
            onCreateDrawableState = mergeDrawableStates(onCreateDrawableState, checkedStateAttrs);
        }
        // States are merged in the order RTL, checked, selected, which matches the room reserved
        // above.
        return this.hasSelectedState ? mergeDrawableStates(onCreateDrawableState, selectedStateAttrs) : onCreateDrawableState;
    }

    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The tint holder reacts only after the base view has updated its drawable state.
        this.tintHelper.refreshState();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.tintHelper.resetDrawables();
    }

    @SuppressLint({"WrongCall"})
    public void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        TintedDrawableHolder tintedDrawableHolder = this.tintHelper;
        if (drawable != null) {
            // The tint for slot 0 is applied from the current drawable state right before each
            // draw, so a state change shows on the next frame.
            tintedDrawableHolder.setTintedDrawable(tintedDrawableHolder.view.getDrawableState(), 0, drawable);
        }
        super.draw(canvas);
    }

    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int saved = 0;
        if (drawable != null) {
            if (this.matrixValues == null) {
                this.matrixValues = new float[9];
            }
            // Drop the fractional part of the image translation so the image lands on whole pixels.
            getImageMatrix().getValues(this.matrixValues);
            // The cast truncates toward zero: a translation of 10.4 gives 0.4 and draws at 10.0,
            // and -3.6 gives -0.6 and draws at -3.0.
            float fractionX = this.matrixValues[2] - ((float) ((int) this.matrixValues[2]));
            float fractionY = this.matrixValues[5] - ((float) ((int) this.matrixValues[5]));
            // The canvas is saved only when there is a fraction to remove, and saved records that
            // the matching restore is due.
            if (!(fractionX == 0.0f && fractionY == 0.0f)) {
                canvas.save();
                canvas.translate(-fractionX, -fractionY);
                saved = 1;
            }
        }
        super.onDraw(canvas);
        if (saved != 0) {
            canvas.restore();
        }
    }

    private void updateFallbackImage() {
        // All four checks must hold; the setImageResource call goes through this class's override.
        if (this.fallbackResId != 0 && getDrawable() == null && this.attachedToWindow && getVisibility() != View.GONE) {
            setImageResource(this.fallbackResId);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.backgroundHelper.invalidate();
        // The flag must be set before updateFallbackImage, whose check requires it.
        this.attachedToWindow = true;
        updateFallbackImage();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This runs for visibility changes of this view or of an ancestor, but the fallback check
        // reads this view's own visibility.
        updateFallbackImage();
    }

    public void setImageResource(int resId) {
        // Custom drawables are built by DrawableUtils and set as a drawable; other ids go to the
        // base loader.
        if (DrawableUtils.isCustomDrawable(getResources(), resId)) {
            setImageDrawable(DrawableUtils.getDrawable(getContext(), resId));
        } else {
            super.setImageResource(resId);
        }
    }

    public final LayoutDirectionHelper getDirectionHelper() {
        return this.backgroundHelper;
    }

    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    public final void notifyDirectionChanged(boolean force) {
        if (this.drawableHelper != null) {
            this.drawableHelper.applyToView(this);
        }
        // Rebuilds the drawable state so the RTL state matches the new direction.
        refreshDrawableState();
    }

    public boolean performClick() {
        // Other registered items are dismissed before the click is handled.
        DismissRegistry.dismissOthers(this);
        return super.performClick();
    }

    static {
        // Each array holds one attribute id, so each state that applies takes one reserved slot.
        rtlStateAttrs = new int[] {2130772055};
        checkedStateAttrs = new int[] {2130772045};
        selectedStateAttrs = new int[] {2130772037};
    }
}
