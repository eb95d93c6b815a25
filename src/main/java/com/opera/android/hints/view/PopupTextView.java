/*
 * A text view for hint popups that, after each layout, shrinks its maximum width to fit its widest
 * wrapped line so multi-line text leaves no empty space on the right. It tells the listener when
 * the text wraps past five lines and when it has resized. It also trims the right padding by the
 * amount the widest line's glyphs overhang its extent. The original padding is kept so it can be
 * restored when the overhang goes away.
 */
package com.opera.android.hints.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.opera.android.custom_views.StylingTextView;

import unnamed.PopupListener;

public class PopupTextView extends StylingTextView {
    public PopupListener listener;
    private int basePaddingRight;
    private boolean rightOverhang;

    public PopupTextView(Context context) {
        this(context, null);
    }

    public PopupTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This check runs on every layout pass, so the callback can fire repeatedly while the text
        // exceeds five lines.
        if (getLineCount() > 5 && listener != null)
            listener.onTooManyLines();
        if (getLineCount() > 1) {
            // Resize popup to match lines width
            // Find longest line
            Layout layout = getLayout();
            int maxLines = getLineCount();
            // The widest row is picked by character count, not pixel width, by taking differences
            // between line end offsets. For example, ends 12, 30 and 41 give lengths 12, 18 and
            // 11, which selects row 1.
            int lastLineEnd = layout.getLineEnd(0);
            int maxRowWidth = lastLineEnd;
            int rowNumberWithMaxWidth = 0;
            for (int rowNumber = 1; rowNumber < maxLines; rowNumber++) {
                int lineEnd = layout.getLineEnd(rowNumber);
                int currentLineLength = lineEnd - lastLineEnd;
                lastLineEnd = lineEnd;
                if (currentLineLength > maxRowWidth) {
                    maxRowWidth = currentLineLength;
                    rowNumberWithMaxWidth = rowNumber;
                }
            }
            int calculatedWidth =
                    (int) Math.ceil(getLayout().getLineWidth(rowNumberWithMaxWidth))
                    + getPaddingLeft() + getPaddingRight(); // Include horizontal padding
            // The view only ever shrinks. If the measured width is equal or larger, nothing
            // changes and onResized is not called.
            if (calculatedWidth < getWidth()) {
                setMaxWidth(calculatedWidth);
                // Check text overhang past the line's extent
                int overhangPx = (int) (Math.ceil(getLayout().getLineWidth(rowNumberWithMaxWidth)) -
                        Math.ceil(getLayout().getLineMax(rowNumberWithMaxWidth)));
                // The base is captured only while no overhang is applied, so an already reduced
                // padding is never mistaken for the original.
                if (!rightOverhang)
                    basePaddingRight = getPaddingRight();
                boolean newOverhang = overhangPx > 0;
                // Padding changes only when the overhang state flips, and the overhang amount is
                // applied at that moment. For example, a base of 10 and an overhang of 4 give a
                // padding of 6.
                if (rightOverhang != newOverhang) {
                    rightOverhang = newOverhang;
                    int newPaddingRight = basePaddingRight;
                    if (rightOverhang)
                        newPaddingRight -= overhangPx;
                    setPadding(getPaddingLeft(), getPaddingTop(), newPaddingRight, getPaddingBottom());
                }
                if (listener != null)
                    listener.onResized();
            }
        }
    }
}
