/*
 * Text field for URLs that suppresses the automatic scroll to the cursor while it is gaining
 * focus. It clips drawing to its padded area and scrolls to the end of the text when
 * right-aligned. focusing and ignoreScroll are set in onFocusChanged, onSelectionChanged clears
 * ignoreScroll only outside that window, and bringPointIntoView obeys it. A UrlTextWatcher is
 * attached in every constructor.
 */
package com.opera.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import com.opera.android.custom_views.ObservableEditText;

import unnamed.UrlTextWatcher;

public class UrlField extends ObservableEditText {

    private final TextWatcher textWatcher;
    /**
     * Mirrors the highlight color set through setHighlightColor. Because the field has no
     * initializer, a color set through the override during super construction survives.
     */
    int highlightColor;

    private boolean scrollHorizontally;
    private boolean focusing;
    private boolean ignoreScroll;

    /**
     * Clears the scroll suppression from outside the class; it always returns false.
     */
    public static boolean resetIgnoreScroll(UrlField field) {
        field.ignoreScroll = false;
        return false;
    }

    public UrlField(Context context) {
        super(context);
        this.textWatcher = new UrlTextWatcher(this);
        init();
    }

    public UrlField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textWatcher = new UrlTextWatcher(this);
        init();
    }

    public UrlField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textWatcher = new UrlTextWatcher(this);
        init();
    }

    private void init() {
        // Light gray fills in only when no color was set during construction.
        if (highlightColor == 0) {
            highlightColor = Color.rgb(192, 192, 192);
        }
        addTextChangedListener(textWatcher);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Selection changes fired during focus handling keep scrolling suppressed; any later
        // change turns normal scrolling back on.
        if (!focusing) {
            ignoreScroll = false;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The flags are set before super so that selection changes raised inside super's focus
        // handling see focusing as true.
        if (focused) {
            focusing = true;
            ignoreScroll = true;
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            focusing = false;
        }
    }

    @Override
    public boolean bringPointIntoView(int offset) {
        if (!ignoreScroll) {
            return super.bringPointIntoView(offset);
        }
        // Reports that no scroll happened while scrolling is suppressed.
        return false;
    }

    @Override
    public void setHighlightColor(int color) {
        super.setHighlightColor(color);
        this.highlightColor = color;
    }

    public final void refreshGravity() {
        int g = getGravity();
        // Switching to another gravity and back forces the view to re-apply a gravity it already
        // has.
        setGravity(Gravity.TOP);
        setGravity(g);
    }

    @Override
    public void setHorizontallyScrolling(boolean whether) {
        super.setHorizontallyScrolling(whether);
        scrollHorizontally = whether;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int sx = getScrollX();
        int sy = getScrollY();
        int left = sx + getPaddingLeft();
        int right = sx + getWidth() - getPaddingRight();
        // Nothing is drawn when padding leaves no horizontal room.
        if (right - left > 0) {
            int saveCount = canvas.save();
            canvas.clipRect(left,
                    sy + getPaddingTop(),
                    right,
                    sy + getHeight() - getPaddingBottom());
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int gravity = getGravity();
        // scroll to right when gravity is right 
        boolean gravityRight = (gravity & Gravity.RIGHT) == Gravity.RIGHT;
        Layout l = getLayout();
        if (gravityRight && scrollHorizontally && l != null) {
            // Scroll offset that shows the end of the text, e.g. layout width 500, w 300 and
            // paddings of 10 each give 500 - 300 + 20 = 220.
            int scroll = l.getWidth() - w + getPaddingLeft() + getPaddingRight();
            scrollTo(scroll, 0);
        }
    }
}
