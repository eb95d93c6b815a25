package com.opera.android;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;

import unnamed.AndroidUtils;
import unnamed.IoUtils;
import unnamed.SuggestionListener;

/**
 * One row of the suggestion list: a title line and, below it, the suggestion's string when that
 * differs from the title. The typed query is shown in bold. A click selects the suggestion; a
 * long click hands it to the listener's onSuggestionDeleted, which puts its text back into the
 * field. This class shows search suggestions; URLSuggestionView and SearchForUrlSuggestionView
 * show the other kinds.
 */
public class SuggestionView extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener {
    /**
     * A title that replaces the suggestion's own, set by the adapter on the selected row, or null.
     */
    public String title;
    private Suggestion suggestion;
    private SuggestionListener listener;
    private final TextView titleView;
    private final TextView stringView;

    public SuggestionView(Context context) {
        this(context, null);
    }

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        stringView = new TextView(context);
        init(context);
    }

    public SuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleView = new TextView(context);
        stringView = new TextView(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int horizontal = Math.round(AndroidUtils.dpToPx(16));
        int vertical = Math.round(AndroidUtils.dpToPx(8));
        setPadding(horizontal, vertical, horizontal, vertical);
        titleView.setId(R.id.bookmark_title);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        stringView.setSingleLine(true);
        stringView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        stringView.setTextAppearance(context, android.R.style.TextAppearance_Small);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(stringView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * The row for the suggestion: convertView when it is a row of the same kind, else a new one.
     * The kind follows IoUtils.getSuggestionViewType, the adapter's view type.
     */
    public static SuggestionView createView(Suggestion suggestion, View convertView,
            ViewGroup parent, SuggestionListener listener) {
        Class<? extends SuggestionView> kind;
        switch (IoUtils.getSuggestionViewType(suggestion)) {
            case 1:
                kind = SuggestionView.class;
                break;
            case 2:
                kind = SearchForUrlSuggestionView.class;
                break;
            default:
                kind = URLSuggestionView.class;
                break;
        }
        SuggestionView view;
        if (convertView != null && convertView.getClass() == kind) {
            view = (SuggestionView) convertView;
        } else if (kind == SearchForUrlSuggestionView.class) {
            view = new SearchForUrlSuggestionView(parent.getContext());
        } else if (kind == URLSuggestionView.class) {
            view = new URLSuggestionView(parent.getContext());
        } else {
            view = new SuggestionView(parent.getContext());
        }
        view.bindSuggestion(suggestion, listener);
        return view;
    }

    /**
     * Shows the suggestion; a title set for an earlier suggestion is dropped.
     */
    void bindSuggestion(Suggestion suggestion, SuggestionListener suggestionListener) {
        this.suggestion = suggestion;
        this.listener = suggestionListener;
        this.title = null;
        updateText();
    }

    /**
     * Refreshes both lines, so a title set after binding shows, then marks the query in them.
     */
    public final void setQuery(String query) {
        updateText();
        updateQuery(query);
    }

    private void updateText() {
        String titleText = getTitleText();
        String string = getSuggestionString();
        titleView.setText(titleText);
        stringView.setText(string);
        stringView.setVisibility(TextUtils.equals(titleText, string) ? GONE : VISIBLE);
    }

    /**
     * Marks the typed query in the row. Search rows mark it in the title line.
     */
    public void updateQuery(CharSequence query) {
        highlightTitle(query);
    }

    protected String getTitleText() {
        return title != null ? title : suggestion.getTitle();
    }

    protected String getSuggestionString() {
        return suggestion.getString();
    }

    /** Shows the first occurrence of the query in the title line in bold. */
    protected final void highlightTitle(CharSequence query) {
        highlight(titleView, query);
    }

    /** Shows the first occurrence of the query in the string line in bold. */
    protected final void highlightHost(CharSequence query) {
        highlight(stringView, query);
    }

    private static void highlight(TextView view, CharSequence query) {
        String text = view.getText().toString();
        SpannableString styled = new SpannableString(text);
        if (!TextUtils.isEmpty(query)) {
            String q = query.toString();
            int start = -1;
            for (int i = 0; i + q.length() <= text.length(); i++) {
                if (text.regionMatches(true, i, q, 0, q.length())) {
                    start = i;
                    break;
                }
            }
            if (start >= 0) {
                styled.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(styled);
    }

    @Override
    public void onClick(View view) {
        listener.onSuggestionSelected(suggestion);
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onSuggestionDeleted(suggestion);
        return true;
    }
}
