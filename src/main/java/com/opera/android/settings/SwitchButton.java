package com.opera.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.R;
import com.opera.android.custom_views.compat.SwitchCompat;

import unnamed.SwitchButtonCheckListener;
import unnamed.SwitchButtonClickListener;
import unnamed.SwitchButtonListener;

/**
 * Settings row with a title, an optional subtitle and a switch. Tapping anywhere on the row flips
 * the switch; every change of the switch goes to callback.
 */
public class SwitchButton extends LinearLayout implements Checkable {
    /** Told about each change of the switch; null while nobody listens. */
    public SwitchButtonListener callback;
    private final TextView titleView;
    private final TextView subtitleView;
    private final SwitchCompat switchView;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        subtitleView = new TextView(context);
        subtitleView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        texts.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        texts.addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        // The row takes the taps, so the switch does not keep focus or clicks of its own.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsStatusButton);
        titleView.setText(a.getString(R.styleable.SettingsStatusButton_caption));
        setSubtitle(a.getString(R.styleable.SettingsStatusButton_status));
        a.recycle();

        switchView.setOnCheckedChangeListener(new SwitchButtonCheckListener(this));
        setOnClickListener(new SwitchButtonClickListener(this));
    }

    public static SwitchButtonListener getCallback(SwitchButton button) {
        return button.callback;
    }

    public static SwitchCompat getSwitchView(SwitchButton button) {
        return button.switchView;
    }

    /** An empty subtitle hides the second line. */
    public final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    @Override
    public final boolean isChecked() {
        return switchView.isChecked();
    }

    /** Tells the callback if the state changes. */
    @Override
    public final void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /** Sets the state without telling the callback. */
    public final void setCheckedSilently(boolean checked) {
        SwitchButtonListener listener = callback;
        callback = null;
        switchView.setChecked(checked);
        callback = listener;
    }

    @Override
    public final void toggle() {
        switchView.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }
}
