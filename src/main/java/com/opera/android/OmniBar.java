/*
 * A toolbar view group that holds an address field, a search layout with its own field and engine
 * spinner, and animated left and right side buttons. Edits in either field pass through
 * handleTextChanged, which tracks composed text, can strip a hidden http scheme, and schedules
 * icon or text refreshes on the shared OmniBarRefresher before telling the listener.
 * showSuggestions writes address text and updateSpans re-applies the color and scheme spans. Focus
 * changes pick the search layout state and forward overall focus to the listener and the event
 * bus. setListener must run after inflation and before any edit or focus callback, since it wires
 * the listener, the parent layout and the field callbacks these paths use.
 */
package com.opera.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.ContextCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.bar.OmniLayout;
import com.opera.android.bar.OmniSearchLayout;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.Spinner;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.utilities.SystemUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AnalyticsKeys;
import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.ButtonEvent;
import unnamed.ButtonModeTable;
import unnamed.EditTextListener;
import unnamed.EntryPoint;
import unnamed.EntryPointTapEvent;
import unnamed.EventBus;
import unnamed.FadingTextSpan;
import unnamed.OmniBarFocusEvent;
import unnamed.HiddenSchemeSpan;
import unnamed.IntMessage;
import unnamed.Interpolators;
import unnamed.IoUtils;
import unnamed.ItemSelectedListener;
import unnamed.LinkMatch;
import unnamed.ListPopup;
import unnamed.MenuItemSpec;
import unnamed.OmniBarFocusMode;
import unnamed.PageSecurityLevel;
import unnamed.OmniBarAlphaUpdater;
import unnamed.OmniBarHighlighter;
import unnamed.OmniBarStateListener;
import unnamed.OmniBarTextWatcher;
import unnamed.OmniBarRefresher;
import unnamed.PairSideConstants;
import unnamed.RectHolder;
import unnamed.SearchLayoutMode;
import unnamed.TripleOptionConstants;
import unnamed.SoftInputHelper;
import unnamed.SoftInputMode;
import unnamed.UrlBarListener;
import unnamed.UrlBarView;
import unnamed.UrlUtils;

public class OmniBar extends ViewGroup implements View.OnClickListener,
		TextView.OnEditorActionListener, UrlBarView, EditTextListener,
		ItemSelectedListener {
	/**
	 * Set once in the static block: true when more than one processor is reported.
	 */
	public static final boolean multiCore;

	/**
	 * onClick reads ButtonModeTable.leftModes at this value minus one, so a value of 1 selects the
	 * first entry.
	 */
	public int leftButtonMode;

	/**
	 * onClick reads ButtonModeTable.rightModes at this value minus one to pick the button's
	 * action.
	 */
	public int rightButtonMode;

	protected UrlBarListener listener;

	protected OmniLayout omniLayout;

	// Views
	protected View leftView;
	public StylingImageButton leftButton;
	public StylingImageButton rightButton;
	public StylingImageButton clearButton;
	protected OmniSearchLayout searchLayout;
	public UrlField urlField;
	public UrlField searchField;
	public Spinner engineSpinner;

	private int sideMargin;

	private ForegroundColorSpan focusedSpan;
	private ForegroundColorSpan dimmedSpan;

	// State
	private int urlFieldFlags;
	public boolean active;
	private boolean focused;
	private boolean forceFocus;
	private boolean loading;
	private boolean searchEnabled;
	private String lastText;

	public int mode;
	public int securityState;

	/**
	 * When true and the address text carries httpSpan, the next edit of the address field deletes
	 * the hidden scheme text instead of refreshing.
	 */
	private boolean keepScheme;
	private final FadingTextSpan httpsSpan;
	private HiddenSchemeSpan httpSpan;

	protected final OmniBarRefresher refresher;
	private final OmniBarHighlighter urlStyler;

	private final Drawable background;
	private final Rect paddingRect;

	private int buttonWidth;

	public final OmniBarAlphaUpdater leftBarHelper;
	public final OmniBarStateListener rightBarHelper;

	public final int animationDuration;

	private Drawable urlIcon;

	/**
	 * While true, every text change widens the composingTag span, so onEditTextAttached knows
	 * which range was entered in that period.
	 */
	private boolean composing;
	/**
	 * Latched true by the first single space inserted while composing, and reset only in
	 * onEditTextAttached.
	 */
	private boolean leadingSpace;
	/**
	 * Marker span object; only its start and end in the Editable are used, never any styling.
	 */
	private final Object composingTag = new Object();
	/**
	 * Matches leading whitespace or control characters followed by one or more case-insensitive
	 * "javascript:" prefixes, each optionally followed by more whitespace; for example "
	 * JavaScript: javascript:x" loses everything but "x".
	 */
	private static Pattern javascriptPattern;

	static {
		AndroidUtils.ensureDisplayInfo();
		multiCore = SystemUtil.getAvailableProcessors() > 1;
		javascriptPattern = Pattern.compile(
				"^[\\p{Z}\\p{C}]*((?i)javascript" +
						"(?-i):[\\p{Z}\\p{C}]*)+");
	}

	// Called by the text watchers of both fields
	public static void handleTextChanged(OmniBar bar, ObservableEditText text,
			CharSequence sequence, int start, int before, int count) {
		// Text watchers hand over the field's live text, so the cast to Editable lets spans be set
		// on it directly.
		Editable editable = (Editable) sequence;
		if (bar.composing) {
			if (!bar.leadingSpace) {
				bar.leadingSpace = count == 1 && before == 0
						&& Character.isSpaceChar(sequence.charAt(start));
			}
			// Grows the tracked range to the union of the old span and the new insertion; for
			// example, a span at 2..5 plus 3 chars inserted at 6 gives 2..9. A missing span (-1)
			// starts from the insertion alone.
			int spanStart = editable.getSpanStart(bar.composingTag);
			int spanEnd = editable.getSpanEnd(bar.composingTag);
			int newStart = spanStart == -1 ? start : Math.min(spanStart, start);
			int newEnd = spanEnd == -1 ? start + count : Math.max(spanEnd, start + count);
			editable.removeSpan(bar.composingTag);
			editable.setSpan(bar.composingTag, newStart, newEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Returning after deleting the scheme skips the refresh and the listener call for this
		// edit.
		if (text == bar.urlField && bar.keepScheme) {
			int spanStart = editable.getSpanStart(bar.httpSpan);
			int spanEnd = editable.getSpanEnd(bar.httpSpan);
			if (spanStart != -1) {
				editable.removeSpan(bar.httpSpan);
				editable.delete(spanStart, spanEnd);
				bar.keepScheme = false;
				return;
			}
		}
		if (text == bar.searchField) {
			bar.searchLayout.update();
		}
		// Button icons are left alone in single mode; only the text refresh below is scheduled.
		if (bar.mode != OmniBarFocusMode.MODE_SINGLE) {
			bar.refreshButtons();
		}
		// Marks a text refresh pending on the refresher and schedules it; no keyboard call happens
		// here.
		bar.showKeyboard();
		bar.listener.onTextChanged(text, sequence);
	}

	// Accessors for the helper classes
	public static boolean isSearchEnabled(OmniBar bar) {
		return bar.searchEnabled;
	}

	public static boolean isForceFocus(OmniBar bar) {
		return bar.forceFocus;
	}

	public static boolean isLoading(OmniBar bar) {
		return bar.loading;
	}

	public static int getAnimationDuration(OmniBar bar) {
		return bar.animationDuration;
	}

	public static FadingTextSpan getHttpsSpan(OmniBar bar) {
		return bar.httpsSpan;
	}

	public static int getUrlFieldFlags(OmniBar bar) {
		return bar.urlFieldFlags;
	}

	public static Drawable getUrlIcon(OmniBar bar) {
		return bar.urlIcon;
	}

	public static int getButtonWidth(OmniBar bar) {
		return bar.buttonWidth;
	}

	/**
	 * Binds child views by id, gives both fields a horizontal fading edge, and passes each side
	 * helper its view, the shared animation duration and two pixel sizes. The helpers already
	 * exist here because the constructor builds them.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		searchLayout = (OmniSearchLayout) findViewById(R.id.omni_search_layout);
		urlField = (UrlField) findViewById(R.id.url_field);
		searchField = (UrlField) findViewById(R.id.search_field);
		leftView = findViewById(R.id.left_button_container);
		leftButton = (StylingImageButton) findViewById(R.id.left_button);
		rightButton = (StylingImageButton) findViewById(R.id.omnibar_clear_button);
		clearButton = (StylingImageButton) findViewById(R.id.search_clear_button);
		engineSpinner = (Spinner) findViewById(R.id.engine_spinner);

		int length = getResources().getDimensionPixelSize(
				R.dimen.omnibar_edit_text_left_fading_edge_length);
		urlField.setFadingEdgeLength(length);
		searchField.setFadingEdgeLength(length);
		urlField.setHorizontalFadingEdgeEnabled(true);
		searchField.setHorizontalFadingEdgeEnabled(true);

		leftBarHelper.setup(leftView, animationDuration,
				getResources().getDimensionPixelSize(R.dimen.omnibar_side_button_margin),
				getResources().getDimensionPixelSize(2131361878));
		rightBarHelper.setup(rightButton, animationDuration,
				getResources().getDimensionPixelSize(2131361882),
				getResources().getDimensionPixelSize(2131361878));
	}

	public OmniBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		// The spans, helpers and refresher all get this bar, and they must exist before
		// onFinishInflate calls setup on the helpers.
		httpsSpan = new FadingTextSpan(this, (byte) 0);
		httpSpan = new HiddenSchemeSpan((byte) 0);

		urlStyler = new OmniBarHighlighter(this, (byte) 0);
		refresher = new OmniBarRefresher(this);

		paddingRect = new Rect();
		background = ContextCompat.getDrawable(getContext(), R.drawable.new_toolbar_bg);
		leftBarHelper = new OmniBarAlphaUpdater(this, (byte) 0);
		rightBarHelper = new OmniBarStateListener(this, (byte) 0);
		animationDuration = getResources().getInteger(R.integer.omnibar_animation_duration);

		// A ViewGroup skips its own draw pass by default; clearing that flag lets draw() paint the
		// toolbar background.
		setWillNotDraw(false);
	}

	public OmniBar(Context context) {
		this(context, null);
	}

	public OmniBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	//region Listener methods
	@Override
	public final void setListener(UrlBarListener blah) {
		listener = blah;

		// The parent must be an OmniLayout; onEditTextFocusChanged reads its focusedView.
		omniLayout = (OmniLayout) getParent();
		// Masks the text color with 0x00FFFFFF to keep RGB and drop alpha; for example 0xFF336699
		// becomes 0x00336699.
		urlFieldFlags = urlField.getCurrentTextColor() & Color.argb(0, 255, 255, 255);
		mode = OmniBarFocusMode.MODE_SINGLE;
		leftButtonMode = 0;
		rightButtonMode = 0;
		securityState = PageSecurityLevel.MODE_ONE;

		urlField.editTextListener = this;
		urlField.setOnEditorActionListener(this);
		urlField.addTextChangedListener(new OmniBarTextWatcher(this, urlField));

		searchField.editTextListener = this;
		searchField.setOnEditorActionListener(this);
		searchField.addTextChangedListener(new OmniBarTextWatcher(this, searchField));

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		urlIcon = ContextCompat.getDrawable(getContext(), R.drawable.new_location_load_icon);
		buttonWidth = getResources().getDimensionPixelSize(R.dimen.omnibar_side_button_width);
		sideMargin = getResources().getDimensionPixelSize(R.dimen.omnibar_side_button_margin);
		dimmedSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.omnibar_span_dimmed_text));
		focusedSpan = new ForegroundColorSpan(Color.BLACK);
		// Sets the first search layout state without animating.
		updateSearchLayout(false);
	}

	@Override
	public final ObservableEditText getUrlFieldOrNull() {
		return urlField;
	}

	@Override
	public final ObservableEditText getUrlField() {
		return searchField;
	}

	@Override
	public final void clearText() {
		showSuggestions("", true, true, null);
	}

	@Override
	public final void hideSuggestions() {
		searchField.setText("");
	}

	@Override
	public final void setText(CharSequence text) {
		if (searchField.hasFocus()) {
			searchField.setText(text);
			if (searchField.isFocused()) {
				Selection.setSelection(searchField.getText(), searchField.length());
			}
		} else {
			showSuggestions(text, false, false, null);
		}
	}

	@Override
	public final void showSuggestions(CharSequence uri,
			boolean editing, boolean blah, LinkMatch match) {
		// Editing mode copies the matched engine value into the search field, unless the user is
		// typing there or it already matches, then animates the layout.
		if (editing) {
			this.forceFocus = blah;
			String engineName = match != null ? match.value : "";
			if (!searchField.isFocused() && !TextUtils.equals(engineName, searchField.getText())) {
				searchField.setText(engineName);
			}
			updateSearchLayout(true);
		}

		// keepScheme is cleared while setText runs, so the text change it triggers cannot strip a
		// scheme. It is then set to editing so updateSpans may attach httpSpan.
		keepScheme = false;
		// Kept so a focus move into the search field can restore this text in the address field.
		lastText = uri.toString();
		urlField.setText(uri);
		keepScheme = editing;

		updateSpans();

		if (urlField.isFocused()) {
			Selection.setSelection(urlField.getText(), urlField.length());
		}

		refreshAll();
	}
	//endregion

	private void updateSpans() {
		// Removes all four owned spans before re-adding, so repeated calls never stack duplicates.
		Editable editable = urlField.getText();
		boolean focus = urlField.isFocused();
		editable.removeSpan(httpSpan);
		editable.removeSpan(httpsSpan);
		editable.removeSpan(dimmedSpan);
		editable.removeSpan(focusedSpan);

		if (focus) {
			editable.setSpan(focusedSpan, 0, editable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		// hasText is true when the trimmed text does not look like a URL; such text keeps only the
		// focused color and gets no scheme or path styling.
		if (hasText(urlField.getText().toString())) {
			return;
		}

		boolean https = IoUtils.startsWith(editable, "https://");
		boolean http = IoUtils.startsWith(editable, "http://");

		urlStyler.updateHighlight(focus, https);

		if (https) {
			editable.setSpan(httpsSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (http && keepScheme) {
			editable.setSpan(httpSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (!focus) {
			String text = editable.toString();
			int i = text.indexOf('/', UrlUtils.getHostStart(text));
			if (i != -1) {
				editable.setSpan(dimmedSpan, i, editable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * Chooses the search layout state in priority order: search focused gives FOCUSED. Address
	 * focused, a small screen or a bottom layout gives HIDDEN. A large tablet or non-empty search
	 * text gives FULL, and anything else gives COMPACT.
	 */
	private void updateSearchLayout(boolean animate) {
		int state;
		if (searchField.isFocused()) {
			state = SearchLayoutMode.FOCUSED;
		} else if (urlField.isFocused() || AndroidUtils.isSmallScreen() || AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM) {
			state = SearchLayoutMode.HIDDEN;
		} else {
			AndroidUtils.ensureDisplayInfo();
			if (AndroidUtils.isLargeTablet() || searchField.getText().length() > 0) {
				state = SearchLayoutMode.FULL;
			} else {
				state = SearchLayoutMode.COMPACT;
			}
		}
		// On a change, records the old width and whether FOCUSED is entered or left before
		// switching state. A running animator is cancelled first. Without animation the
		// requestLayout alone applies the new state.
		if (state != searchLayout.state) {
			searchLayout.previousWidth = searchLayout.getMeasuredWidth();
			searchLayout.searchTransition = searchLayout.state == SearchLayoutMode.FOCUSED
					|| state == SearchLayoutMode.FOCUSED;
			searchLayout.state = state;
			searchLayout.requestLayout();
			if (searchLayout.animator != null) {
				searchLayout.animator.cancel();
			}
			if (animate) {
				searchLayout.animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
				searchLayout.animator.setInterpolator(Interpolators.DEFAULT);
				searchLayout.animator.setDuration(searchLayout.animationDuration);
				searchLayout.animator.addListener(searchLayout);
				searchLayout.animator.addUpdateListener(searchLayout);
				searchLayout.animator.start();
			}
		}
	}

	//region UI state adjustments
	public final void setMode2(int _mode) {
		if (mode != _mode) {
			mode = _mode;
			refreshAll();
		}
	}

	@Override
	public final void setMode(int state) {
		if (securityState != state) {
			securityState = state;

			boolean unsafe = securityState == PageSecurityLevel.MODE_TWO;
			urlField.setContentDescription(unsafe
					? getResources().getString(R.string.content_description_unsafe_website)
					: null);
			updateSpans();
		}
	}

	@Override
	public final void setActive(boolean $active) {
		active = $active;
		refreshButtons();
		showKeyboard();
	}

	@Override
	public final void finishAnimations() {
		refresher.flushNow();
		if (searchLayout.animator != null) {
			searchLayout.animator.end();
		}
	}
	//endregion

	@Override
	public void onClick(View view) {
		// Clicks are dropped while a side button is animating. The table entry for the button's
		// mode picks the action, and codes without a case do nothing.
		int id = view.getId();
		if (id == R.id.omnibar_clear_button) {
			if (rightBarHelper.isAnimating()) {
				return;
			}
			switch (ButtonModeTable.rightModes[rightButtonMode - 1]) {
				case 3:
					urlField.setText("");
					break;
				case 4:
					EventBus.dispatchEvent(new ButtonEvent());
					break;
				case 5:
					EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.REFRESH_BUTTON));
					listener.onDismiss2();
					break;
				case 2:
					EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.QR_CODE_READER));
					listener.onClear();
					break;
			}
		} else if (id == R.id.left_button) {
			if (leftBarHelper.isAnimating()) {
				return;
			}
			switch (ButtonModeTable.leftModes[leftButtonMode - 1]) {
				case 1:
					EventBus.dispatchEvent(new RectHolder(ListPopup.getScreenRect(leftButton)));
					break;
			}
		} else if (id == R.id.search_clear_button) {
			searchField.setText("");
		}
	}

	@Override
	public final void onItemSelected(Object item) {
		// Assumes the selected item is a MenuItemSpec and shows its title as a short toast.
		MenuItemSpec menuItem = (MenuItemSpec) item;
		Toast.makeText(getContext(), menuItem.titleResId, Toast.LENGTH_SHORT).show();
	}

	private static boolean hasText(String text) {
		// Trims before the URL check, so surrounding spaces do not change the outcome.
		return !UrlUtils.looksLikeUrl(text.trim());
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		if (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
			submit(view);
		}
		return true;
	}

	/**
	 * Text that does not look like a URL goes to onUrl, posting FIRST only from the address field.
	 * URL-like text goes to onSubmit as typed, posting SECOND only from the search field.
	 */
	private void submit(TextView field) {
		String text = field.getText().toString().trim();
		if (hasText(text)) {
			if (field == urlField) {
				IntMessage.post(PairSideConstants.FIRST);
			}
			listener.onUrl(text);
			return;
		}

		if (field == searchField) {
			IntMessage.post(PairSideConstants.SECOND);
		}
		listener.onSubmit(text, AnalyticsKeys.TYPED);
	}

	/**
	 * Sets both pending flags before one schedule call, so the refresher can batch them into a
	 * single update.
	 */
	private void refreshAll() {
		refresher.iconUpdatePending = true;
		refresher.textUpdatePending = true;
		refresher.schedule();
	}

	@Override
	public final void setVisible(boolean blah) {
		searchEnabled = blah;
	}

	//region Icon and text refreshing
	private void refreshButtons() {
		refresher.iconUpdatePending = true;
		refresher.schedule();
	}
	//endregion

	@Override
	public final void showKeyboard() {
		refresher.textUpdatePending = true;
		refresher.schedule();
	}

	@Override
	public final void setLoading(boolean $isLoading) {
		loading = $isLoading;
	}

	@Override
	public final void onKeyboardShown() {
		listener.onDone();
	}

	//region Focus and keyboard event handling
	@Override
	public final void onEditTextFocusChanged(ObservableEditText editText,
			boolean focused) {
		Activity context = (Activity) getContext();
		if (focused) {
			SoftInputHelper.setDefaultMode(context.getWindow());
		}

		Selection.setSelection(editText.getText(), focused ? editText.length() : 0);
		editText.setHorizontalFadingEdgeEnabled(!focused);
		if (editText == urlField) {
			updateSpans();
			showKeyboard();
		} else {
			searchLayout.update();
		}

		updateSearchLayout(true);
		// Compares whether the parent has a focused view with the bar's stored focus. If they
		// match, focus moved within the bar: on gaining it, onCancel runs, and non-URL address
		// text moves into the search field while lastText is restored. Otherwise the bar's overall
		// focus changed and is recorded and broadcast.
		boolean blah = omniLayout.focusedView != null;
		if (blah == this.focused) {
			if (focused) {
				listener.onCancel();
				if (editText == searchField && hasText(urlField.getText().toString())) {
					searchField.setText(urlField.getText());
					urlField.setText(lastText);
				}
			}
		} else {
			this.focused = focused;
			listener.onFocusChanged(focused);
			EventBus.dispatchEvent(new OmniBarFocusEvent(focused, (byte) 0));
			if (!focused) {
				// On leaving focus the window is set back to resize mode after a delay.
				SoftInputHelper.setModeDelayed(context.getWindow(), SoftInputMode.MODE_RESIZE);
			}
		}
	}

	@Override
	public final void onKeyboardHidden() {
		// Starts widening the composingTag span on each later text change.
		composing = true;
	}

	@Override
	public final void onEditTextAttached(ObservableEditText editText) {
		boolean wasLeadingSpace = leadingSpace;
		composing = false;
		leadingSpace = false;

		Editable editable = editText.getText();
		int start = editable.getSpanStart(composingTag);
		int end = editable.getSpanEnd(composingTag);
		if (start != end) {
			for (CharacterStyle span : editable.getSpans(start, end, CharacterStyle.class)) {
				editable.removeSpan(span);
			}

			CharSequence cs = editable.subSequence(start, end);
			CharSequence stripped = wasLeadingSpace && Character.isSpaceChar(cs.charAt(0)) && cs.length() > 1
					? cs.subSequence(1, cs.length()) : cs;

			Matcher matcher = javascriptPattern.matcher(stripped);
			CharSequence escaped = matcher.replaceAll("");
			// Replaces only when the length changed, which also covers the case where the only
			// change is the dropped leading space.
			if (cs.length() != escaped.length()) {
				editable.replace(start, end, escaped, 0, escaped.length());
			}
		}

		editable.removeSpan(composingTag);
		listener.onAttach(editText);
	}
	//endregion

	//region View callbacks
	@Override
	public void draw(Canvas canvas) {
		// Grows the background by its own padding on every side so it extends past the bar's
		// bounds, and paints it before the children.
		background.getPadding(paddingRect);
		background.setBounds(-paddingRect.left, -paddingRect.top,
				getWidth() + paddingRect.right, getHeight() + paddingRect.bottom);
		background.draw(canvas);

		super.draw(canvas);
	}
	//endregion

	@Override
	public final void refreshSearchLayout() {
		updateSearchLayout(false);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The bar takes the full width given and a height from its suggested minimum.
		int w = MeasureSpec.getSize(widthSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);

		int width = w;
		if (leftView.getVisibility() != View.GONE) {
			// The negated margin times the helper's progress is subtracted, which adds width; for
			// example a margin of 8 at progress 0.5 gives -4, so 4 px are added.
			int sideMargin2 = Math.round(-sideMargin * leftBarHelper.getProgress());
			width -= sideMargin2;

			int buttonWidth = leftBarHelper.getExpandedValue();
			// The left view is always measured at its expanded width, but only the helper's
			// current width is taken from the field's space, so it can slide during the animation.
			leftView.measure(
					MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
					heightSpec);
		}

		width -= leftBarHelper.getCurrentValue();
		searchLayout.measure(widthSpec, heightSpec);
		width -= searchLayout.getMeasuredWidth();
		if (rightButton.getVisibility() != View.GONE) {
			rightButton.measure(
					MeasureSpec.makeMeasureSpec(rightBarHelper.getExpandedValue(), MeasureSpec.EXACTLY),
					heightSpec);
		}
		// The address field gets what remains after the left button, the search layout and the
		// right button's current width, floored at 0.
		width = Math.max(0, width - rightBarHelper.getCurrentValue());
		urlField.measure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				heightSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are computed left to right and then mirrored by layoutChild in RTL.
		boolean isLayoutRtl = IoUtils.isRtl(this);
		int width = r - l;
		int x = 0;

		if (leftView.getVisibility() != View.GONE) {
			int margin = Math.round(-sideMargin * leftBarHelper.getProgress());
			x += margin;

			int buttonWidth = leftBarHelper.getExpandedValue();
			layoutChild(leftView, 0, buttonWidth, isLayoutRtl);
		}

		x += leftBarHelper.getCurrentValue();
		layoutChild(urlField, x, urlField.getMeasuredWidth(), isLayoutRtl);
		x += urlField.getMeasuredWidth();

		if (rightButton.getVisibility() != View.GONE) {
			int id = rightBarHelper.getCurrentValue();
			int jd = rightBarHelper.getExpandedValue();
			// The right button keeps its expanded width but is shifted left by the collapsed
			// amount, so it overlaps the field's end while animating.
			int diff = jd - id;
			x -= diff;
			layoutChild(rightButton, x, jd, isLayoutRtl);
		}

		// The search layout is always aligned to the end edge.
		layoutChild(searchLayout, width - searchLayout.getMeasuredWidth(), searchLayout.getMeasuredWidth(), isLayoutRtl);
	}

	/**
	 * In RTL the x range is mirrored about the bar's width; for a width of 400, left 10 and width
	 * 50 the child spans 340 to 390.
	 */
	private void layoutChild(View child, int left, int width, boolean rtl) {
		if (rtl) {
			child.layout(getWidth() - left - width, 0, getWidth() - left, getHeight());
		} else {
			child.layout(left, 0, left + width, getHeight());
		}
	}
}
