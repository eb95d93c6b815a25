package com.opera.android.custom_views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import unnamed.CheckBoxCallback;
import unnamed.CheckBoxDrawable;
import unnamed.ResourceIds;
import unnamed.Themeable;

/**
 * A styling {@link TextView} that also functions as a {@link Checkable}.
 * Checkbox styles are one of the following:
 * A {@link Drawable} to the left.
 * A {@link Drawable} to the right.
 * Nothing, with the checked state denoted by a stylable selector item for the TextView (or its child
 * classes).
 */
public class CheckBox extends StylingTextView implements Checkable, Themeable {

    /** The state set for the checked state. */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /** The callback to notify when the checkbox is clicked, if present. */
    public CheckBoxCallback checkedChangeListener;

    /** The checkbox drawable, if a checkbox style is in place. */
    private CheckBoxDrawable checkDrawable;

    /** The current checked state. */
    private boolean checked2;

    /** The checkbox style code: 1 puts the drawable first, 2 second, 3 uses none. */
    private int checkStyle = 2;

    public CheckBox(Context context) {
        super(context);
        setClickable(true);
        setFocusable(true);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        initFromAttributes(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        setFocusable(true);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Checkbox);
        // When the attribute is absent, style 2 is used. The one-argument constructor skips this
        // method, so that view has no check drawable.
        checkStyle = a.getInteger(0, checkStyle);
        setChecked(a.getBoolean(1, false));
        a.recycle();
        if (checkStyle != 3) {
            checkDrawable = new CheckBoxDrawable(this, context);
            // Style 1 passes the drawable in the first slot, style 2 in the second, and style 3
            // adds no drawable.
            setDirectionalDrawables(checkStyle == 1 ? checkDrawable : null,
                    checkStyle == 2 ? checkDrawable : null, true);
        }
    }

    @Override
    public boolean performClick() {
        // The state is toggled before the listener and super run, so both see the new checked
        // value.
        toggle();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckBox(this);
        }
        return super.performClick();
    }

    @Override
    public void toggle() {
        setChecked(!checked2);
    }

    @Override
    public boolean isChecked() {
        return checked2;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, which ends in
        // drawableStateChanged() invalidating the check drawable.
        if (checked2 != checked) {
            checked2 = checked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked fits when it is merged into the
        // parent's state set.
        final int[] drawableState = isChecked() ?
                mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED_STATE_SET) :
                super.onCreateDrawableState(extraSpace);
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (checkDrawable != null) {
            checkDrawable.invalidateSelf();
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean populated = super.dispatchPopulateAccessibilityEvent(event);

        // Below API 14 the checked state is written here; from 14 on,
        // onInitializeAccessibilityEvent sets it.
        if (Build.VERSION.SDK_INT < 14) {
            event.setChecked(checked2);
        }

        return populated;
    }

    @TargetApi(14)
    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(checked2);
    }

    @TargetApi(14)
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        info.setChecked(checked2);
    }

    @Override
    public final void refreshColors() {
        // Only a view that has a check drawable redraws on a theme change.
        if (checkDrawable != null) {
            invalidate();
        }
    }

    public static int getCheckStyle(CheckBox focus) {
        return focus.checkStyle;
    }
}
