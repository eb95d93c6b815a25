package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import unnamed.EventBus;
import unnamed.ResourceIds;
import unnamed.TabCountButtonBinder;

/**
 * Tab switcher button that draws the number of open tabs over its image. While attached to a
 * window it follows the tab count through its bus subscriber.
 */
public class TabCountButton extends PrivateStateButton {
    /**
     * Set by the action bar on its own button.
     */
    public boolean inActionBar;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TabCountButtonBinder binder = new TabCountButtonBinder(this, (byte) 0);
    private ColorStateList textColor;
    private String countText = "";

    public TabCountButton(Context context) {
        this(context, null);
    }

    public TabCountButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabCountButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.TabCountButton);
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
        textPaint.setTextSize(a.getDimension(ResourceIds.TabCountButton_text_size, defaultSize));
        textColor = a.getColorStateList(ResourceIds.TabCountButton_text_color);
        a.recycle();
        if (textColor == null) {
            textColor = ColorStateList.valueOf(Color.WHITE);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor.getColorForState(getDrawableState(), textColor.getDefaultColor()));
    }

    /**
     * Redraws only when the shown number changes.
     */
    public final void setTabCount(int count) {
        String text = Integer.toString(count);
        if (!text.equals(countText)) {
            countText = text;
            setContentDescription(text);
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(binder);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(binder);
        super.onDetachedFromWindow();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The private state picks the text colour the same way it picks the image.
        if (textColor != null) {
            textPaint.setColor(textColor.getColorForState(getDrawableState(), textColor.getDefaultColor()));
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (countText.length() == 0) {
            return;
        }
        // Centred on the button: the baseline sits half the text height below the middle.
        float x = getWidth() / 2f;
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(countText, x, y, textPaint);
    }
}
