/*
 * Builds a button from an inflated layout that holds a text label and an icon. Both are filled
 * from styled attributes at construction, and the content description is kept equal to the title.
 * The layout-direction base constructor runs first, then init inflates the children into this
 * view. setTitle and setIcon write to the children found there, so they work only after init.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LanguageManager;
import unnamed.ResourceIds;

public class FramelessButton extends LayoutDirectionFrameLayout {
    public FramelessButton(Context context) {
        super(context);
        init(context, null);
    }

    public FramelessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FramelessButton(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        init(context, attrs);
    }

    public final void setTitle(int res) {
        title.setText(res);
        setContentDescription(getResources().getString(res));
    }

    public final void setIcon(int res) {
        icon.setImageResource(res);
    }

    private TextView title;
    private ImageView icon;

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2130903145, this);
        title = (TextView) findViewById(2131493173);
        icon = (ImageView) findViewById(2131493209);
        // Drawing is switched back on because a view group skips its own onDraw by default.
        setWillNotDraw(false);

        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.FramelessButton);
        // Attribute index 1 holds the icon and index 0 the title. Either may be absent, which
        // leaves what the inflated layout provides.
        if (attributes.hasValue(1)) {
            setIcon(attributes.getResourceId(1, 0));
        }
        if (attributes.hasValue(0)) {
            final String titleValue = LanguageManager.getLocalizedAttr(
                    attributes,
                    0
            );
            title.setText(titleValue);
            // The description gets the same localized string, so accessibility reads the visible
            // title.
            setContentDescription(titleValue);
        }
        attributes.recycle();
    }
}
