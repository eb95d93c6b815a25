/*
 * Implements a text view that adds one extra drawable state while it is reversed. The flag is
 * toggled through onCheckedChanged and can start true from an inflation attribute. Unlike the
 * button variant, it only refreshes its drawable state.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.CheckedChangeListener;
import unnamed.ResourceIds;

public class OrientationTextView extends StylingTextView implements CheckedChangeListener {
    private static final int[] orientationStateSet = {2130772046};

    private boolean reversed;

    public OrientationTextView(Context context) {
        super(context);
    }

    public OrientationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OrientationTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.OrientationableView);
        boolean newState = a.getBoolean(0, false);
        // reversed starts false, so only a true attribute changes anything:
        // onCheckedChanged(false) sets reversed to true. The one-argument constructor never reads
        // the attribute.
        onCheckedChanged(!newState);
        a.recycle();
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        if (isChecked == !reversed) {
            return;
        }

        reversed = !isChecked;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!reversed) { // normal state
            return super.onCreateDrawableState(extraSpace);
        }

        // Room for the extra state is reserved before merging it in.
        int[] drawableState = super.onCreateDrawableState(extraSpace + orientationStateSet.length);
        mergeDrawableStates(drawableState, orientationStateSet);
        return drawableState;
    }
}
