/*
 * Suggestion row for a URL: the displayed string has its scheme stripped and is reformatted, an
 * empty title falls back to the host, and typed queries highlight both host and title.
 * bindSuggestion copies the resolved title into the bookmark_title view.
 */
package com.opera.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;

import unnamed.SuggestionListener;
import unnamed.UrlUtils;

public class URLSuggestionView extends SuggestionView {
    @Override
    final void bindSuggestion(Suggestion suggestion, SuggestionListener suggestionListener) {
        super.bindSuggestion(suggestion, suggestionListener);
        // This runs after the base binding, so the title comes from the suggestion just bound.
        TextView description = (TextView) findViewById(R.id.bookmark_title);
        description.setText(getTitleText());
    }

    @Override
    protected final String getTitleText() {
        String title = super.getTitleText();
        if (TextUtils.isEmpty(title)) {
            // Uses super's raw string rather than this class's scheme-stripped one, so the host is
            // read from the URL as stored.
            title = UrlUtils.getHost(super.getSuggestionString());
        }
        return title;
    }

    @Override
    protected final String getSuggestionString() {
        String suggestion = super.getSuggestionString();
        return UrlUtils.formatUrl(UrlUtils.stripScheme(suggestion));
    }

    @Override
    public final void updateQuery(CharSequence query) {
        highlightHost(query);
        highlightTitle(query);
    }

    public URLSuggestionView(Context context) {
        super(context);
    }

    public URLSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URLSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
