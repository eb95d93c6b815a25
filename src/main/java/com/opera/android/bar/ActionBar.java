/*
 * Browser top bar that wires its buttons to EventBus events and switches between the omnibar and
 * find-in-page. It slides its search-bar row in or out with a single shared animator and styles
 * itself for night, private and selected states. It also caches its own measurement. bindTabs must
 * run before any updateSearchMode call that reads the current tab. Layout work requested before
 * the first size is known waits in pendingLayout until onSizeChanged first fires. The static
 * accessors give helper classes access to private fields.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.support.v4.content.ContextCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.FindInPage;
import com.opera.android.TabBar;
import com.opera.android.custom_views.IndicatingHorizontalScrollView;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.TabCountButton;
import com.opera.android.search.NewSearchBar;

import unnamed.ActionBarAlphaListener;
import unnamed.ActionBarAlphaListenerCompat;
import unnamed.ActionBarEventSubscriber;
import unnamed.ActionBarHideListener;
import unnamed.ActionBarMode;
import unnamed.AdFilterSettings;
import unnamed.AnchorPosition;
import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.DeferredLayoutRunnable;
import unnamed.EntryPoint;
import unnamed.EntryPointTapEvent;
import unnamed.EventBus;
import unnamed.BusChannel;
import unnamed.FindOperation;
import unnamed.IntSetting;
import unnamed.Interpolators;
import unnamed.IoUtils;
import unnamed.ItemHolder;
import unnamed.MeasureCache;
import unnamed.MenuButtonEvent;
import unnamed.ModeEnum;
import unnamed.OmnibarStyle;
import unnamed.PairOptionConstants;
import unnamed.Range;
import unnamed.Reporter;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchFieldController;
import unnamed.SolidColorDrawable;
import unnamed.StyleKind;
import unnamed.StyleListener;
import unnamed.SuggestionTypeSwitchMap;
import unnamed.SyncedFavoritesFragment;
import unnamed.Tab;
import unnamed.TabGalleryEvent;
import unnamed.TabManager;
import unnamed.ToolbarBoundsProvider;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

public class ActionBar extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, StyleListener, Reporter {
    /**
     * Single extra drawable state that onCreateDrawableState merges in while selected is true.
     */
    private static final int[] ACTIVATED_STATE = new int[]{2130772045};
    private ValueAnimator animator;
    private int animDuration = getResources().getInteger(2131623963);
    private final SolidColorDrawable background = new SolidColorDrawable(IoUtils.getThemeColor());
    private final DeferredLayoutRunnable listener = new DeferredLayoutRunnable(this, (byte) 0);
    /**
     * Current bar mode; setMode reads SuggestionTypeSwitchMap.indices at mode - 1, so a valid mode
     * is at least 1.
     */
    public int mode;
    private final MeasureCache measurer = new MeasureCache();
    private boolean nightMode;
    /**
     * Set through setOffset; updateSearchMode hides the search row once this exceeds the slide
     * distance.
     */
    private int offset;
    /**
     * Runnable held until the first size change, then posted once and cleared.
     */
    public Runnable pendingLayout;
    public SearchFieldController omnibar;
    private IndicatingHorizontalScrollView scrollView;
    public boolean selected;
    /**
     * Last target chosen by updateSearchMode; it starts at MODE_ONE, so an initial request for
     * MODE_ONE starts no animation.
     */
    private int state = ModeEnum.MODE_ONE;
    public boolean sizeReady;
    public TabBar tabBar;
    private TabManager tabs;

    public static int setOffset(ActionBar bar, int offset) {
        bar.offset = offset;
        return offset;
    }

    public static DeferredLayoutRunnable getListener(ActionBar bar) {
        return bar.listener;
    }

    public static void setSearchMode(ActionBar bar, boolean enabled) {
        bar.updateSearchMode(enabled, false);
    }

    public static void setSearchModeAnimated(ActionBar bar, boolean enabled, boolean instant) {
        bar.updateSearchMode(enabled, instant);
    }

    public static TabManager getTabs(ActionBar bar) {
        return bar.tabs;
    }

    public static IndicatingHorizontalScrollView getScrollView(ActionBar bar) {
        return bar.scrollView;
    }

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The views 2131493255 and 2131493256 get long-click listeners as well, which onLongClick
        // uses to open anchored popups.
        View backButton = findViewById(2131493255);
        View forwardButton = findViewById(2131493256);
        backButton.setOnLongClickListener(this);
        forwardButton.setOnLongClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        TabCountButton tabCount = (TabCountButton) findViewById(2131493264);
        tabCount.setOnClickListener(this);
        tabCount.inActionBar = true;
        findViewById(2131493257).setOnClickListener(this);
        findViewById(2131493265).setOnClickListener(this);
        findViewById(2131493266).setOnClickListener(this);
        // 2131493321 gets a listener only while isCxdDisabled is false, although onClick still has
        // a case for its id.
        if (!AdFilterSettings.isCxdDisabled()) {
            findViewById(2131493321).setOnClickListener(this);
        }
        this.omnibar = (SearchFieldController) findViewById(2131493253);
        this.omnibar.setClickListener(this);
        this.scrollView = (IndicatingHorizontalScrollView) findViewById(2131493251);
    }

    // Picks whether the search bar row is slid away or shown, and animates towards it.
    public final void updateSearchMode(boolean enabled, boolean instant) {
        ValueAnimator hideAnimator;
        // An instant change still runs an animator, but with zero duration, so its listeners fire
        // as usual.
        int duration = instant ? 0 : this.animDuration;
        int state;
        // With the new search bar off, the state is always MODE_ONE. When enabled is true, it is
        // MODE_TWO. Otherwise it is MODE_ONE if the tab has no content view and a non-special URL,
        // or is loading a non-special URL, or if offset exceeds the slide distance; any other case
        // gives MODE_TWO. For example, dimensions of 56 and 48 give a distance of 8: an offset of
        // 10 yields MODE_ONE, and an offset of 8 yields MODE_TWO.
        if (NewSearchBar.isEnabled()) {
            if (!enabled) {
                Tab tab = this.tabs.getController();
                if (tab != null && tab.getContentView() == null && !UrlUtils.isSpecialUrl(tab.getUrl())) {
                    state = ModeEnum.MODE_ONE;
                } else {
                    Tab current = this.tabs.getController();
                    if (current != null && current.isLoading() && !UrlUtils.isSpecialUrl(current.getUrl())) {
                        state = ModeEnum.MODE_ONE;
                    } else if (this.offset > getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361864))
                            - getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361863))) {
                        state = ModeEnum.MODE_ONE;
                    } else {
                        state = ModeEnum.MODE_TWO;
                    }
                }
            } else {
                state = ModeEnum.MODE_TWO;
            }
        } else {
            state = ModeEnum.MODE_ONE;
        }
        // An unchanged state starts nothing, so repeated calls do not restart a running slide.
        if (state != this.state) {
            this.state = state;
            if (state == ModeEnum.MODE_ONE) {
                // Hiding slides the bar up by the slide distance; the alpha listener and the hide
                // listener both receive this animator's updates and end.
                hideAnimator = animateTo(duration, -getSlideDistance());
                ActionBarAlphaListenerCompat alphaListener = new ActionBarAlphaListenerCompat(this);
                hideAnimator.addUpdateListener(alphaListener);
                hideAnimator.addListener(new ActionBarHideListener(this, hideAnimator, alphaListener));
                hideAnimator.start();
                return;
            }
            // Before showing, the bar is placed at the hidden offset and the scroll view is made
            // visible, so the slide down starts from the hidden position.
            if (this.scrollView.getVisibility() != View.VISIBLE) {
                AndroidUtils.setViewTranslationY(this, -getSlideDistance());
                this.scrollView.setVisibility(View.VISIBLE);
            }
            hideAnimator = animateTo(duration, 0);
            hideAnimator.addUpdateListener(new ActionBarAlphaListener(this));
            hideAnimator.start();
        }
    }

    /**
     * The slide distance is dimension 2131361864 minus dimension 2131361863, and updateSearchMode
     * uses the same difference as its offset threshold.
     */
    private int getSlideDistance() {
        int searchBarHeight = getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361863));
        return getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361864)) - searchBarHeight;
    }

    private ValueAnimator animateTo(int duration, int translationY) {
        // Cancelling the previous animator stops two animations from fighting over translation.
        // The new one starts from the current translation, so reversing mid-slide stays
        // continuous.
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = ValueAnimator.ofFloat(new float[]{AndroidUtils.getViewTranslationY(this), translationY}).setDuration(duration);
        this.animator.setInterpolator(Interpolators.materialEase);
        return this.animator;
    }

    /**
     * Registers the event subscriber on the Main channel and stores tabs before the instant
     * updateSearchMode(false, true), because that call reads this.tabs. The search-engine listener
     * is added only when isCxdDisabled is true.
     */
    public final void bindTabs(TabManager tabs) {
        this.omnibar.disableEditing();
        EventBus.registerScoped(new ActionBarEventSubscriber(this, (byte) 0), BusChannel.Main);
        this.tabs = tabs;
        if (NewSearchBar.isEnabled()) {
            updateSearchMode(false, true);
        }
        if (AdFilterSettings.isCxdDisabled()) {
            SearchEngineManager.getInstance().addListener(this);
        }
    }

    public final void refreshSearchMode() {
        // The search row is requested whenever the omnibar holds text, and released otherwise.
        updateSearchMode(this.omnibar.hasText(), false);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // Only the first size change posts pendingLayout, through a Handler on the calling
        // thread's looper; later size changes skip this.
        if (!this.sizeReady) {
            this.sizeReady = true;
            if (this.pendingLayout != null) {
                new Handler().post(this.pendingLayout);
                this.pendingLayout = null;
            }
        }
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    public final void updateNightMode() {
        boolean night = AppSettings.getSettings().getBoolean2("night_mode");
        // Works only when the setting has changed. Night mode shows the tab bar with the current
        // tabs, while leaving it hides both the tab bar and the view 2131493285.
        if (this.nightMode != night) {
            this.nightMode = night;
            this.omnibar.clear();
            updateBackground();
            if (this.tabBar != null) {
                if (night) {
                    this.tabBar.show(this.tabs);
                } else {
                    TabBar tabBar = this.tabBar;
                    tabBar.getRootView().findViewById(2131493285).setVisibility(View.GONE);
                    tabBar.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void updateBackground() {
        int backgroundColor;
        // When selected, the bar uses color resource 2131296392, otherwise the theme color; the
        // same background drawable is recoloured and reassigned.
        if (this.selected) {
            backgroundColor = ContextCompat.getColor(getContext(), 2131296392);
        } else {
            backgroundColor = IoUtils.getThemeColor();
        }
        this.background.setColor(backgroundColor);
        AndroidUtils.setViewBackground(this, this.background);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!this.selected) {
            return super.onCreateDrawableState(extraSpace);
        }
        // Asks the parent for extra slots first, because mergeDrawableStates writes
        // ACTIVATED_STATE into the returned array and needs room for it.
        int[] drawableState = super.onCreateDrawableState(ACTIVATED_STATE.length + extraSpace);
        mergeDrawableStates(drawableState, ACTIVATED_STATE);
        return drawableState;
    }

    public final void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            int barVisible;
            // Index 2 hides the omnibar and shows find-in-page with 0, which is View.VISIBLE;
            // every other index shows the omnibar and hides the bar with 8, which is View.GONE.
            switch (SuggestionTypeSwitchMap.indices[this.mode - 1]) {
                case 2:
                    ((View) this.omnibar).setVisibility(View.GONE);
                    barVisible = 0;
                    break;
                default:
                    ((View) this.omnibar).setVisibility(View.VISIBLE);
                    barVisible = 8;
                    break;
            }
            FindInPage bar = (FindInPage) findViewById(2131493270);
            // If no view 2131493270 exists, the visibility change and the find-in-page setup are
            // both skipped.
            if (bar != null) {
                bar.setVisibility(barVisible);
                // Entering find-in-page gives the bar the action bar's private look, restores the
                // last query unless private, resets the match counters, opens the keyboard and
                // sends a NEW_QUERY for the field text.
                if (this.mode == ActionBarMode.FIND_IN_PAGE) {
                    bar = (FindInPage) findViewById(2131493270);
                    boolean isDark = this.selected;
                    if (isDark != bar.dark) {
                        bar.dark = isDark;
                        bar.previousButton.setPrivateMode(bar.dark);
                        bar.nextButton.setPrivateMode(bar.dark);
                        bar.closeButton.setPrivateMode(bar.dark);
                    }
                    if (!bar.dark) {
                        bar.queryField.setText(bar.lastQuery);
                    }
                    bar.queryField.selectAll();
                    bar.queryField.requestFocus();
                    // Zeroing the counters before updateMatchCount keeps a previous search's
                    // counts from showing until new results arrive.
                    bar.currentMatch = 0;
                    bar.matchCount = 0;
                    bar.resultsReceived = false;
                    bar.updateMatchCount();
                    bar.findViewById(2131493185).setVisibility(View.GONE);
                    ViewUtils.showKeyboard(bar.queryField);
                    bar.findEvent.index = FindOperation.NEW_QUERY;
                    bar.findEvent.name = bar.queryField.getText().toString();
                    EventBus.dispatchEvent(bar.findEvent);
                }
            }
        }
    }

    public static int computeMode() {
        // Night mode takes precedence over private mode, and only night mode distinguishes phone
        // from tablet.
        if (AppSettings.getSettings().getBoolean2("night_mode")) {
            if (AndroidUtils.isNotTablet()) {
                return OmnibarStyle.NIGHT_PHONE;
            }
            return OmnibarStyle.NIGHT_TABLET;
        } else if (AppSettings.getSettings().isPrivateMode()) {
            return OmnibarStyle.PRIVATE;
        } else {
            return OmnibarStyle.DEFAULT;
        }
    }

    public final void setOmnibarSelected(boolean selected) {
        int mode = computeMode();
        // Both branches use the same style from computeMode: selected applies it as the omnibar
        // mode, and unselected applies it as the hint.
        if (selected) {
            this.omnibar.setMode(mode);
        } else {
            this.omnibar.setHint(mode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131493256:
                EventBus.dispatchEvent(new Range(PairOptionConstants.SECOND));
                return;
            case 2131493257:
                // When sync is available for the current tab, the synced favorites screen opens
                // instead of the StyleKind.THREE event being dispatched.
                if (SyncedFavoritesFragment.isSyncAvailable(this.tabs.getController())) {
                    SyncedFavoritesFragment.show();
                    return;
                } else {
                    EventBus.dispatchEvent(StyleKind.THREE);
                    return;
                }
            case 2131493261:
                // Tapping either field goes through setEditText, which also requests the search
                // row.
                setEditText(this.omnibar.getPrimaryField());
                EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.OMNIBAR_URL_FIELD));
                return;
            case 2131493264:
                EventBus.dispatchEvent(new TabGalleryEvent());
                return;
            case 2131493265:
                EventBus.dispatchEvent(new MenuButtonEvent());
                return;
            case 2131493266:
                EventBus.dispatchEvent(new IntSetting());
                return;
            case 2131493321:
            // Both ids focus the secondary field and report the search-field entry point.
            case 2131493322:
                setEditText(this.omnibar.getSecondaryField());
                EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.OMNIBAR_SEARCH_FIELD));
                return;
            case 2131493255:
                EventBus.dispatchEvent(new Range(PairOptionConstants.FIRST));
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Tab tab;
        boolean isReal;
        boolean isBack = true;
        switch (v.getId()) {
            case 2131493255:
            case 2131493256:
                tab = this.tabs.getController();
                // isBack starts true and is cleared only for 2131493256, so 2131493255 opens the
                // popup for the back direction.
                if (v.getId() != 2131493255) {
                    isBack = false;
                }
                if (IoUtils.canShowPopup(tab, isBack)) {
                    EventBus.dispatchEvent(new ItemHolder(IoUtils.createAnchoredPopup(getContext(), tab, isBack, new ToolbarBoundsProvider(getRootView(), v), AnchorPosition.ABOVE)));
                    isReal = true;
                    break;
                }
                // Returning false leaves the long press unconsumed when no popup can be shown.
                return false;
            default:
                return false;
        }
        return isReal;
    }

    public final void setEditText(ObservableEditText editText) {
        this.omnibar.setEditText(editText);
        // Focusing a field always asks for the search row, animated.
        updateSearchMode(true, false);
    }

    @Override
    public final void onSearchEnginesChanged() {
        SearchEngine engine = SearchEngineManager.getInstance().current;
        // With no engine the icon is cleared. An engine that has a selected icon, or no icon,
        // gets its selected icon with the 2131296325 tint. Any other engine gets its own icon with
        // the 2131296324 tint.
        if (engine == null) {
            setIconDrawable(null, false);
        } else if (engine.hasSelectedUrl() || !engine.hasSuggestUrl()) {
            setIconDrawable(engine.getSelectedIcon(getContext()), true);
        } else if (engine.hasSuggestUrl()) {
            setIconDrawable(engine.getIcon(getContext()), false);
        }
    }

    private void setIconDrawable(Drawable icon, boolean tint) {
        ((ImageView) findViewById(2131493267)).setImageDrawable(icon);
        // The tint view may be absent, in which case only the icon is set.
        StylingImageView tabIconTint = (StylingImageView) findViewById(2131493268);
        if (tabIconTint == null) {
            return;
        }
        if (tint) {
            // A single empty state set matches every view state, so the tint is one fixed color.
            tabIconTint.setTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{ContextCompat.getColor(getContext(), 2131296325)}));
        } else {
            tabIconTint.setTintList(new ColorStateList(new int[][]{new int[0]}, new int[]{ContextCompat.getColor(getContext(), 2131296324)}));
        }
    }

    @Override
    public final void onStyleChanged() {
        updateBackground();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Can be called from the super constructor before the field is set.
        if (this.measurer != null) {
            // Clearing valid forces the next onMeasure to measure again instead of reusing the
            // cached size.
            this.measurer.valid = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reuse the cached size while the measure specs are unchanged.
        if (this.measurer.matches(widthMeasureSpec, heightMeasureSpec)) {
            setMeasuredDimension(this.measurer.width, this.measurer.height);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caches the specs together with the result, so the next pass with the same specs can
        // reuse it.
        this.measurer.store(widthMeasureSpec, heightMeasureSpec, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean gatherTransparentRegion(Region region) {
        // Leaves the region unchanged and returns true without consulting any children.
        return true;
    }
}
