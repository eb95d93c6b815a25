/*
 * Edit text whose gravity follows the direction of its typed text and whose layout direction comes
 * from the nearest DirectionOwner ancestor. The constructor builds the TextDirectionHelper, then
 * the LayoutDirectionHelper, reads the text-direction mode from the attributes and applies gravity
 * once. After that, each text change refreshes the helper, and each direction change from a parent
 * reapplies the drawable state and gravity.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.DirectionOwner;
import unnamed.GravityHost;
import unnamed.IoUtils;
import unnamed.LayoutDirectionHelper;
import unnamed.ResourceIds;
import unnamed.TextDirectionHelper;

/**
 * Edit text that follows the layout direction of its parents and aligns its gravity with the
 * direction of the text typed into it (the DirectionalText attribute picks the mode), as
 * StylingTextView does for plain text.
 */
public class TextDirectionEditText extends EditText implements DirectionOwner, GravityHost {
    private final LayoutDirectionHelper layoutDirection;
    final TextDirectionHelper textDirectionHelper;

    public TextDirectionEditText(Context context) {
        this(context, null);
    }

    public TextDirectionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TextDirectionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textDirectionHelper = TextDirectionHelper.create(this);
        this.layoutDirection = new LayoutDirectionHelper(context, this, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.DirectionalText);
            // Index 0 is the first DirectionalText attribute; if it is absent, the helper keeps
            // its own default mode.
            this.textDirectionHelper.textDirection = a.getInteger(0, this.textDirectionHelper.textDirection);
            a.recycle();
        }
        // Applied here because no text change may follow construction to set the gravity.
        this.textDirectionHelper.applyGravity();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The superclass constructor can set text before this field is assigned, so the helper may
        // still be null here.
        if (this.textDirectionHelper != null) {
            this.textDirectionHelper.refresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The direction is resolved again on attach, since the ancestors may have changed.
        this.layoutDirection.invalidate();
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return this.layoutDirection;
    }

    @Override
    public final DirectionOwner getParent2() {
        return IoUtils.findDirectionOwner(this);
    }

    @Override
    public void notifyDirectionChanged(boolean directionKnowledgeLost) {
        // The drawable state is refreshed so that images depending on direction pick up the new
        // side.
        refreshDrawableState();
        this.textDirectionHelper.applyGravity();
    }

    @Override
    public final void setGravity2(int gravity) {
        setGravity(gravity);
    }

    @Override
    public final boolean isRtlText() {
        return IoUtils.isRtl(this);
    }
}
