package com.opera.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingImageButton;

import unnamed.HighlightAnimator;
import unnamed.ModeConstants;
import unnamed.PageSecurityLevel;
import unnamed.OmniBarSpan;
import unnamed.OmniBarUpdater;

/**
 * The address field row of LegacyOmniLayout (R.id.bar): a left slot with a button and a loading
 * indicator, the URL field, and a right button. It builds these children itself.
 * OmniBarUpdater sets the buttons' icons; HighlightAnimator folds the "https://" of a secure URL
 * into an icon while the field is not being edited and unfolds it for editing.
 */
public class LegacyOmniBar extends LinearLayout implements View.OnFocusChangeListener,
        TextWatcher {
    /** Icon of the right button's DEFAULT state, loaded with the first bar. */
    private static Drawable defaultIcon;

    /** ModeConstants.TWO while LegacyOmniLayout is in FOCUSED mode, else ModeConstants.ONE. */
    public int omniBarState = ModeConstants.ONE;
    /** Set while a page is loading. */
    public boolean loadingStarted;
    /** Current LeftButtonStates and RightButtonStates value, 0 before the first update. */
    public int leftButtonState;
    public int rightButtonState;
    /** Security state of the shown page, a PageSecurityLevel value. */
    public int securityState = PageSecurityLevel.MODE_ONE;

    public final ImageView leftButton;
    public final View loadingIndicator;
    public final UrlField urlField;
    public final ImageView rightButton;
    /** Background of the left button in every state but NO_CAMERA. */
    public final Drawable buttonDrawable;

    private final OmniBarUpdater refresher;
    private final HighlightAnimator highlighter;
    /** Span over the "https://" of a secure URL; it folds the scheme into clearIcon. */
    private final OmniBarSpan focusHelper;
    private final Drawable clearIcon;
    private final int animationDuration;
    private final int iconSize;

    public LegacyOmniBar(Context context) {
        this(context, null);
    }

    public LegacyOmniBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int buttonSize = getResources().getDimensionPixelSize(R.dimen.omnibar_side_button_width);
        animationDuration = getResources().getInteger(R.integer.omnibar_animation_duration);
        iconSize = getResources().getDimensionPixelSize(R.dimen.omnibar_side_button_margin);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.new_location_load_icon);
        if (defaultIcon == null) {
            defaultIcon = ContextCompat.getDrawable(context, R.drawable.glyph_search_engine_default);
        }

        // The left slot keeps its place while its button is swapped for the loading indicator.
        FrameLayout leftSlot = new FrameLayout(context);
        leftSlot.setId(R.id.omnibar_progress);
        leftSlot.setVisibility(INVISIBLE);
        leftButton = new StylingImageButton(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        buttonDrawable = leftButton.getBackground();
        leftSlot.addView(leftButton, new FrameLayout.LayoutParams(buttonSize, buttonSize));
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(INVISIBLE);
        loadingIndicator = spinner;
        leftSlot.addView(spinner, new FrameLayout.LayoutParams(buttonSize, buttonSize,
                Gravity.CENTER));
        addView(leftSlot, new LayoutParams(buttonSize, buttonSize));

        urlField = new UrlField(context);
        urlField.setId(R.id.url_field);
        urlField.setSingleLine(true);
        urlField.setBackgroundDrawable(null);
        urlField.setSelectAllOnFocus(true);
        urlField.setOnFocusChangeListener(this);
        urlField.addTextChangedListener(this);
        addView(urlField, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        rightButton = new StylingImageButton(context);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        rightButton.setVisibility(GONE);
        addView(rightButton, new LayoutParams(buttonSize, buttonSize));

        refresher = new OmniBarUpdater(this);
        highlighter = new HighlightAnimator(this, (byte) 0);
        focusHelper = new OmniBarSpan(this, (byte) 0);
    }

    public static Drawable getDefaultIcon() {
        return defaultIcon;
    }

    /** The duration of the bar's cross-fades, in milliseconds. */
    public static int getInputMode(LegacyOmniBar bar) {
        return bar.animationDuration;
    }

    /** True while the user edits a non-empty URL field, so suggestions show. */
    public static boolean getHasSuggestions(LegacyOmniBar bar) {
        return bar.urlField.isFocused() && bar.urlField.length() > 0;
    }

    /** True while the URL field is being edited. */
    public static boolean getUrlEditable(LegacyOmniBar bar) {
        return bar.urlField.isFocused();
    }

    /** True while the loading indicator shows. */
    public static boolean getShowingProgress(LegacyOmniBar bar) {
        return bar.loadingIndicator.getVisibility() == VISIBLE;
    }

    public static OmniBarSpan getFocusHelper(LegacyOmniBar bar) {
        return bar.focusHelper;
    }

    /** The text color without its alpha; the highlight animation adds the alpha. */
    public static int getTintColor(LegacyOmniBar bar) {
        return bar.urlField.getCurrentTextColor() & Color.argb(0, 255, 255, 255);
    }

    /** The icon the scheme of a secure URL folds into. */
    public static Drawable getClearIcon(LegacyOmniBar bar) {
        return bar.clearIcon;
    }

    public static int getIconSize(LegacyOmniBar bar) {
        return bar.iconSize;
    }

    public static int getHorizontalPadding(LegacyOmniBar bar) {
        return bar.urlField.getPaddingLeft();
    }

    public final ObservableEditText getPrimaryEditText() {
        return urlField;
    }

    /** The bar has one field, so it is also the secondary one. */
    public final ObservableEditText getSecondaryEditText() {
        return urlField;
    }

    public final void setCursorVisible(boolean visible) {
        urlField.setCursorVisible(visible);
    }

    /** Puts the URL field into editing: cursor, focus, its text selected and the keyboard. */
    public final void focusUrlField() {
        urlField.setCursorVisible(true);
        urlField.requestFocus();
        urlField.selectAll();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(urlField, InputMethodManager.SHOW_IMPLICIT);
    }

    /** ModeConstants.TWO while the layout is in FOCUSED mode, ModeConstants.ONE otherwise. */
    public final void setOmniBarState(int state) {
        if (omniBarState != state) {
            omniBarState = state;
            refreshButtons();
            updateHighlight();
        }
    }

    private void refreshButtons() {
        refresher.pendingIcon = true;
        refresher.pendingText = true;
        refresher.schedule();
    }

    /**
     * A secure URL gets the scheme span; the highlighter unfolds it while the bar is focused and
     * removes it once unfolded.
     */
    private void updateHighlight() {
        Editable text = urlField.getText();
        boolean secure = text.toString().startsWith("https://");
        boolean focused = omniBarState == ModeConstants.TWO;
        if (secure && text.getSpanStart(focusHelper) < 0) {
            text.setSpan(focusHelper, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        highlighter.update(focused, secure);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        refreshButtons();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshButtons();
        if (!urlField.isFocused()) {
            updateHighlight();
        }
    }
}
