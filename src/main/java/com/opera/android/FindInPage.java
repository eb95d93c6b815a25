package com.opera.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.bar.ActionBar;
import com.opera.android.custom_views.PrivateStateButton;

import unnamed.ActionBarMode;
import unnamed.EventBus;
import unnamed.FindInPageBusHandler;
import unnamed.FindOperation;
import unnamed.TitledIndex;
import unnamed.ViewUtils;

/**
 * The find-in-page bar that takes the omnibar's place in the action bar. It sends its requests as
 * a TitledIndex event (a FindOperation and the query) and shows the match counts that come back
 * as FindMatch events.
 */
public class FindInPage extends FrameLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Set by the activity when it inflates the bar; closing hands the action bar back to the
     * omnibar.
     */
    public ActionBar actionBar;
    public EditText queryField;
    public PrivateStateButton previousButton;
    public PrivateStateButton nextButton;
    public PrivateStateButton closeButton;
    private TextView matchCountView;

    /**
     * True while the bar has the private-mode look. A private query is not kept as lastQuery.
     */
    public boolean dark;
    /**
     * The query of the last non-private search, put back when the bar opens again.
     */
    public String lastQuery = "";
    public int currentMatch;
    public int matchCount;
    /**
     * Set once the first result of the current query has been handled; a new query clears it.
     */
    public boolean resultsReceived;
    /**
     * Reused for every request.
     */
    public final TitledIndex findEvent = new TitledIndex(FindOperation.NEW_QUERY, "");

    private final FindInPageBusHandler busHandler = new FindInPageBusHandler(this, (byte) 0);

    public FindInPage(Context context) {
        super(context);
    }

    public FindInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindInPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        queryField = (EditText) findViewById(R.id.find_in_page_query);
        queryField.addTextChangedListener(this);
        queryField.setOnEditorActionListener(this);
        // The count and the buttons follow the query field in its row.
        ViewGroup row = (ViewGroup) queryField.getParent();
        matchCountView = new TextView(getContext());
        row.addView(matchCountView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        previousButton = addButton(row, R.drawable.footer_arrow_left);
        nextButton = addButton(row, R.drawable.footer_arrow_right);
        closeButton = addButton(row, R.drawable.ic_bar_done);
        nextButton.setContentDescription(getResources().getString(R.string.hints_find_in_page_next_button));
        updateMatchCount();
    }

    private PrivateStateButton addButton(ViewGroup row, int iconId) {
        PrivateStateButton button = new PrivateStateButton(getContext());
        button.setImageResource(iconId);
        button.setOnClickListener(this);
        row.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(busHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(busHandler);
        super.onDetachedFromWindow();
    }

    /**
     * Shows "current/count" while there are matches, and nothing otherwise.
     */
    public final void updateMatchCount() {
        matchCountView.setText(matchCount > 0 ? currentMatch + "/" + matchCount : "");
    }

    /**
     * Shows the counts of a result that came back. An empty result for a non-empty query also
     * shows the no-matches note.
     */
    public final void showResult(int activeMatch, int count) {
        currentMatch = activeMatch;
        matchCount = count;
        updateMatchCount();
        boolean noMatches = count == 0 && queryField.length() > 0;
        findViewById(R.id.find_in_page_no_matches).setVisibility(noMatches ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for the current query once more. Called for the first result of a query with several
     * matches, so the count shown is the engine's count for the whole page.
     */
    public final void repeatSearch() {
        send(FindOperation.NEW_QUERY, queryField.getText().toString());
    }

    private void send(int operation, String query) {
        findEvent.index = operation;
        findEvent.name = query;
        EventBus.dispatchEvent(findEvent);
    }

    /**
     * Does nothing while the bar is hidden. The matches are cleared on the page and the action bar
     * shows the omnibar again.
     */
    public final void close() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (!dark) {
            lastQuery = queryField.getText().toString();
        }
        ViewUtils.hideKeyboard(queryField);
        send(FindOperation.CLEAR, null);
        actionBar.setMode(ActionBarMode.NORMAL);
    }

    @Override
    public void onClick(View view) {
        if (view == previousButton) {
            send(FindOperation.PREVIOUS, queryField.getText().toString());
        } else if (view == nextButton) {
            send(FindOperation.NEXT, queryField.getText().toString());
        } else if (view == closeButton) {
            close();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The keyboard's search or enter key goes to the next match and puts the keyboard away.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            ViewUtils.hideKeyboard(queryField);
            send(FindOperation.NEXT, queryField.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Each edit of the query starts a new search while the bar is shown.
     */
    @Override
    public void afterTextChanged(Editable text) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        currentMatch = 0;
        matchCount = 0;
        resultsReceived = false;
        updateMatchCount();
        findViewById(R.id.find_in_page_no_matches).setVisibility(View.GONE);
        send(FindOperation.NEW_QUERY, text.toString());
    }
}
