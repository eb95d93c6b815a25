package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A {@link Button} that performs a selectable click action in addition to the default onClick()
 * event.
 */
public class ExtraClickButton extends Button {

    /** The extra click action. */
    public OnClickListener clickListener;

    public ExtraClickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExtraClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraClickButton(Context context) {
        super(context);
    }

    /**
     * Both listeners run, the extra one first; only the regular performClick() result is returned.
     */
    @Override
    public boolean performClick() {
        // Invoke the extra click before the regular one.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
