package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.R;

import unnamed.LanguageManager;
import unnamed.TwoValueConstants;

/**
 * Settings row showing a title and, below it, the current value. The row's tag names the setting
 * it shows; tapping it opens the choice dialog of that setting.
 */
public class StatusButton extends LinearLayout {
    /**
     * How the choices are offered: TwoValueConstants.SECOND uses the list with icons, anything
     * else the plain radio list.
     */
    public final int mode;
    private final TextView titleView;
    private final TextView subtitleView;

    public StatusButton(Context context) {
        this(context, null);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);
        titleView = new TextView(context);
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView = new TextView(context);
        subtitleView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsStatusButton);
        titleView.setText(LanguageManager.getLocalizedAttr(a, R.styleable.SettingsStatusButton_caption));
        setSubtitle(a.getString(R.styleable.SettingsStatusButton_status));
        mode = a.getInt(R.styleable.SettingsStatusButton_style, TwoValueConstants.FIRST);
        a.recycle();
    }

    public final String getTitle() {
        return titleView.getText().toString();
    }

    public final void setTitleResource(int resId) {
        titleView.setText(resId);
    }

    /** An empty subtitle hides the second line. */
    public final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }
}
