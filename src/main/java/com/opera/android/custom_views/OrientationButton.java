/*
 * Implements a button that adds one extra drawable state while it is reversed, so its drawables
 * can show an alternate look. The reversed flag is set by onCheckedChanged, which callers such as
 * an OrientationLinearLayout invoke with the inverse of reversed. It can also start reversed from
 * an inflation attribute.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.CheckedChangeListener;
import unnamed.ResourceIds;

public class OrientationButton extends PrivateStateButton implements CheckedChangeListener {
    private static final int[] orientationStateSet = {2130772046};

    private boolean reversed;

    public OrientationButton(Context context) {
        super(context);
    }

    public OrientationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OrientationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Determine orientable properties from own attributes
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.OrientationableView);
        boolean newState = a.getBoolean(0, false);
        // reversed starts false, so a false attribute makes onCheckedChanged(true) return early. A
        // true attribute calls onCheckedChanged(false), which sets reversed to true. The
        // one-argument constructor skips this step and always starts unreversed.
        onCheckedChanged(!newState);
        a.recycle();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Repeated calls with the same value do nothing, which avoids needless drawable refreshes.
        if (isChecked == (!reversed)) {
            return;
        }

        reversed = !isChecked;
        refreshDrawableState();

        // Re-set the image drawable so that it picks up the new state
        Drawable drawable = getDrawable();
        if (drawable != null) {
            setImageDrawable(null);
            setImageDrawable(drawable);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!reversed) { // normal state
            return super.onCreateDrawableState(extraSpace);
        }

        // The extra slots reserved here are what mergeDrawableStates fills with the orientation
        // state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace +
                orientationStateSet.length);
        mergeDrawableStates(drawableState, orientationStateSet);
        return drawableState;
    }
}
