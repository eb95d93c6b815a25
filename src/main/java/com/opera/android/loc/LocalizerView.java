package com.opera.android.loc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder that LocalizingViewFactory inflates (R.layout.localizer_view) to create the real
 * view through its own factory call; the placeholder itself is thrown away.
 */
public class LocalizerView extends View {
    public LocalizerView(Context context) {
        super(context);
    }

    public LocalizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
