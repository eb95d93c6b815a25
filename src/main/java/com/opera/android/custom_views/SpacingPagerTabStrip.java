/*
 * Pins the tab content to a fixed width read from a styled attribute by widening the left and
 * right padding on each measure pass. It remembers how much padding it added, so the next pass
 * starts again from the base padding. Below API 11 it also shifts its hit rectangle and incoming
 * touch coordinates by the view's Y translation, read through AndroidUtils. Construction clears
 * the base strip's indicator color through reflection.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.PagerTabStrip;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import unnamed.AndroidUtils;
import unnamed.ResourceIds;

public class SpacingPagerTabStrip extends PagerTabStrip {
    private int leftOffset;
    private int rightOffset;
    /**
     * Target content width in pixels; -1, or any value not above 0, leaves the padding as laid
     * out.
     */
    int spacing;

    public SpacingPagerTabStrip(Context context) {
        super(context);
        spacing = -1;
        clearInheritedField();
    }

    public SpacingPagerTabStrip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        spacing = -1;
        clearInheritedField();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.SpacingPagerTabStrip);
        // Index 0 of the styled array is the spacing dimension, and the -1 set just above is the
        // default when the attribute is absent.
        spacing = typedArray.getDimensionPixelSize(0, spacing);
        typedArray.recycle();
    }

    // Resets the base class field "mIndicatorColor" to 0 through reflection, if it exists.
    private void clearInheritedField() {
        try {
            Field field = PagerTabStrip.class.getDeclaredField("mIndicatorColor");
            try {
                field.setAccessible(true);
                field.setInt(this, 0);
                return;
            } catch (IllegalArgumentException e) {
                return;
            } catch (IllegalAccessException e) {
                return;
            }
        } catch (NoSuchFieldException e) {
            return;
        }
    }

    public void getHitRect(Rect rect) {
        super.getHitRect(rect);
        // Only below API 11 is the translation added, moving both edges by the same amount.
        if (Build.VERSION.SDK_INT < 11) {
            float viewTranslationY = AndroidUtils.getViewTranslationY(this);
            rect.top = (int) (((float) rect.top) + viewTranslationY);
            rect.bottom = (int) (viewTranslationY + ((float) rect.bottom));
        }
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        if (Build.VERSION.SDK_INT < 11) {
            float viewTranslationY = AndroidUtils.getViewTranslationY(this);
            // Moves the event into the untranslated frame for the base strip, then moves it back
            // so the caller keeps the coordinates it passed in.
            motionEvent.offsetLocation(0.0f, -viewTranslationY);
            handled = super.dispatchTouchEvent(motionEvent);
            motionEvent.offsetLocation(0.0f, viewTranslationY);
        } else {
            handled = super.dispatchTouchEvent(motionEvent);
        }
        return handled;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Paddings without the offsets added by the previous measure pass.
        int paddingLeft = getPaddingLeft() - leftOffset;
        int paddingRight = getPaddingRight() - rightOffset;
        int newPaddingLeft;
        // Example: size 1000, spacing 600, base paddings 20/20 gives surplus 400, left 200, right 200,
        // so the content is 600 wide.
        if (spacing > 0 && spacing < size) {
            int surplus = size - spacing;
            // Left plus right always equals the surplus, so the content width equals spacing;
            // uneven base padding shifts the split, e.g. size 1000, spacing 600 and base 10/30
            // give left 180 and right 220.
            newPaddingLeft = surplus / 2 - (paddingRight - paddingLeft);
            paddingRight = surplus - newPaddingLeft;
        } else {
            newPaddingLeft = paddingLeft;
        }
        // In the else branch both offsets come out 0, which restores the base padding; the next
        // line still reads the previous rightOffset, so the base right padding is recovered from
        // it.
        leftOffset = newPaddingLeft - paddingLeft;
        rightOffset = paddingRight - (getPaddingRight() - rightOffset);
        setPadding(newPaddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
