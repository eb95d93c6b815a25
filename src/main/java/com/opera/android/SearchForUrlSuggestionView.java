/*
 * Suggestion row that phrases a URL as a localized "for URL" string by putting the base suggestion
 * string into a format resource; typed queries highlight only the title.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

public class SearchForUrlSuggestionView extends SuggestionView implements View.OnClickListener {
    @Override
    public final void updateQuery(CharSequence query) {
        highlightTitle(query);
    }

    @Override
    protected final String getSuggestionString() {
        String url = super.getSuggestionString();
        Resources res = getResources();
        // The base suggestion string fills the resource's single format argument.
        return res.getString(R.string.suggestion_for_url_preposition, new Object[]{url});
    }

    public SearchForUrlSuggestionView(Context context) {
        super(context);
    }

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
