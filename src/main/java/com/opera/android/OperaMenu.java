package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.opera.android.custom_views.DataSavingsCircle;

import unnamed.ActionCallbacks;
import unnamed.AppSettings;
import unnamed.CompressionMode;
import unnamed.DataSavingsStats;
import unnamed.DataSavingsUpdater;
import unnamed.EntryPoint;
import unnamed.EntryPointViewEvent;
import unnamed.EventBus;
import unnamed.MenuEventHandler;
import unnamed.MenuHolder;
import unnamed.MenuOnClickHandler;
import unnamed.MenuVisibilityPoster;
import unnamed.Overlay;
import unnamed.SettingsManager;
import unnamed.StyleKind;
import unnamed.Tab;
import unnamed.TabManager;
import unnamed.UrlUtils;

/**
 * The main menu overlay. Its first row shows the data savings of the current compression mode,
 * the second switches that mode's ad blocking; the entries below it, in two columns, hand the page
 * actions to the activity or open the app's screens (StyleKind events).
 * It slides in from the screen edge next to its menu button: from below in the phone layout,
 * from above in the tablet layout.
 */
public class OperaMenu extends LinearLayout implements Overlay, View.OnClickListener {
    /**
     * The activity's tab manager; the page actions are enabled only while its active tab shows a
     * page.
     */
    public TabManager tabManager;
    private ActionCallbacks listener;

    private final MenuEventHandler eventHandler = new MenuEventHandler(this, (byte) 0);
    private final MenuVisibilityPoster visibilityPoster = new MenuVisibilityPoster(this);

    private boolean open;
    private boolean adBlockingUpdating;
    private View focusTarget;
    private ValueAnimator savingsAnimator;

    private View savingsRow;
    private DataSavingsCircle savingsCircle;
    private View adBlockingRow;
    private ImageView adBlockingToggle;
    private GridLayout items;
    private TextView findInPageItem;
    private TextView shareItem;
    private TextView reloadItem;
    private TextView privateTabItem;
    private TextView bookmarksItem;
    private TextView savedPagesItem;
    private TextView historyItem;
    private TextView downloadsItem;
    private TextView newsSettingsItem;
    private TextView nightModeItem;
    private TextView settingsItem;
    private TextView exitItem;

    public OperaMenu(Context context) {
        super(context);
    }

    public OperaMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OperaMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called on a tab change while the menu is open.
     */
    public static void refreshButtons(OperaMenu menu) {
        menu.updateButtons();
    }

    /**
     * True while the menu itself writes the ad blocking setting, so the setting event it causes
     * does not update the view again.
     */
    public static boolean isAdBlockingUpdating(OperaMenu menu) {
        return menu.adBlockingUpdating;
    }

    public static void updateAdBlockingView(OperaMenu menu) {
        String key = adBlockingKey();
        if (key == null) {
            menu.adBlockingRow.setVisibility(View.GONE);
            return;
        }
        boolean enabled = AppSettings.getSettings().getBoolean2(key);
        menu.adBlockingToggle.setImageResource(enabled ? R.drawable.glyph_toggle_on : R.drawable.glyph_toggle_off);
        menu.adBlockingRow.setVisibility(View.VISIBLE);
    }

    /**
     * The savings row shows only while a compression mode is on.
     */
    public static void updateTurboState(OperaMenu menu) {
        boolean compressing = AppSettings.getSettings().getCompressionMode() != CompressionMode.NO_COMPRESSION;
        menu.savingsRow.setVisibility(compressing ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the circle grow from empty to the share of data saved so far.
     */
    public static void resetSavingsCircle(OperaMenu menu) {
        if (menu.savingsAnimator != null) {
            menu.savingsAnimator.cancel();
        }
        menu.savingsCircle.setProgress(0f);
        menu.savingsAnimator = ValueAnimator.ofFloat(0f, 1f);
        menu.savingsAnimator.setDuration(menu.getResources().getInteger(android.R.integer.config_longAnimTime));
        menu.savingsAnimator.addUpdateListener(new DataSavingsUpdater(menu, menu.savingsCircle, DataSavingsStats.percentSavedTotal() / 100f));
        menu.savingsAnimator.start();
    }

    public static void openDataSavings() {
        EventBus.dispatchEvent(StyleKind.FIVE);
    }

    /**
     * How far the menu starts from its place when it slides in: its height, below its place in the
     * phone layout and above it in the tablet layout.
     */
    public static int getMenuOffset(OperaMenu menu) {
        int height = menu.getHeight();
        return AppSettings.getSettings().isTabletLayout() ? -height : height;
    }

    /**
     * The setting that holds ad blocking for the current compression mode, or null when no mode
     * is on.
     */
    private static String adBlockingKey() {
        CompressionMode mode = AppSettings.getSettings().getCompressionMode();
        if (mode == CompressionMode.TURBO) {
            return "turbo_ad_blocking";
        } else if (mode == CompressionMode.OBML) {
            return "obml_ad_blocking";
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        setVisibility(View.GONE);
        setEnabled(false);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOnClickListener(new MenuOnClickHandler(this));
        int circleSize = getResources().getDimensionPixelSize(R.dimen.match_icon_size);
        savingsCircle = new DataSavingsCircle(getContext());
        row.addView(savingsCircle, new LayoutParams(circleSize, circleSize));
        TextView label = new TextView(getContext());
        label.setText(R.string.data_savings_title);
        row.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        savingsRow = row;

        // The ad blocking switch has a row of its own, which says what it switches.
        LinearLayout adRow = new LinearLayout(getContext());
        adRow.setGravity(Gravity.CENTER_VERTICAL);
        adRow.setOnClickListener(this);
        TextView adLabel = new TextView(getContext());
        adLabel.setText(R.string.menu_block_ads);
        adRow.addView(adLabel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        adBlockingToggle = new ImageView(getContext());
        adRow.addView(adBlockingToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(adRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adBlockingRow = adRow;

        // Two columns, so that every entry shows on a phone's screen.
        items = new GridLayout(getContext());
        items.setColumnCount(2);
        addView(items, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        findInPageItem = addItem(R.string.find_in_page);
        shareItem = addItem(R.string.share_title);
        reloadItem = addItem(R.string.reload_button);
        privateTabItem = addItem(R.string.tab_gallery_new_private_tab);
        bookmarksItem = addItem(R.string.bookmarks_root_title);
        savedPagesItem = addItem(R.string.saved_pages);
        historyItem = addItem(R.string.history_title);
        downloadsItem = addItem(R.string.savings_page_button_downloads);
        newsSettingsItem = addItem(R.string.menu_news_settings);
        nightModeItem = addItem(R.string.night_mode_title);
        settingsItem = addItem(R.string.settings_title);
        exitItem = addItem(R.string.exit_button);
    }

    private TextView addItem(int textId) {
        TextView item = new TextView(getContext());
        item.setText(textId);
        item.setOnClickListener(this);
        items.addView(item);
        return item;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(eventHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.unregister(eventHandler);
        super.onDetachedFromWindow();
    }

    public final void setActionListener(ActionCallbacks listener) {
        this.listener = listener;
    }

    public final boolean isOpen() {
        return open;
    }

    /**
     * Follows the app layout: the menu sits at the bottom in the phone layout and at the top end,
     * under the action bar, in the tablet layout.
     */
    public final void updateMode() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = AppSettings.getSettings().isTabletLayout()
                    ? Gravity.TOP | Gravity.END : Gravity.BOTTOM;
            setLayoutParams(params);
        }
        updateButtons();
    }

    private void updateButtons() {
        Tab tab = tabManager != null ? tabManager.getActiveTab() : null;
        boolean hasPage = tab != null && !UrlUtils.isBlank(tab.getUrl());
        findInPageItem.setEnabled(hasPage);
        shareItem.setEnabled(hasPage);
        reloadItem.setEnabled(hasPage);
    }

    @Override
    public void onClick(View view) {
        // Clicks while the menu slides out are dropped.
        if (!open) {
            return;
        }
        if (view == adBlockingRow) {
            toggleAdBlocking();
        } else if (view == findInPageItem) {
            listener.onSearchCurrentText();
        } else if (view == shareItem) {
            listener.onClose();
        } else if (view == reloadItem) {
            listener.onSelectionRefresh();
        } else if (view == privateTabItem) {
            EventBus.dispatchEvent(StyleKind.SEVEN);
            listener.onOpen();
        } else if (view == bookmarksItem) {
            openScreen(StyleKind.FOUR);
        } else if (view == savedPagesItem) {
            openScreen(StyleKind.EIGHT);
        } else if (view == historyItem) {
            openScreen(StyleKind.ZERO);
        } else if (view == downloadsItem) {
            listener.onRefresh();
        } else if (view == newsSettingsItem) {
            openScreen(StyleKind.NINE);
        } else if (view == nightModeItem) {
            EventBus.dispatchEvent(StyleKind.TEN);
        } else if (view == settingsItem) {
            listener.onSettings();
        } else if (view == exitItem) {
            listener.onDismiss();
        }
    }

    /**
     * Closes the menu (code 7), as the screens these codes open don't (night mode, 10, closes it
     * itself), then opens the screen.
     */
    private static void openScreen(StyleKind screen) {
        EventBus.dispatchEvent(StyleKind.SEVEN);
        EventBus.dispatchEvent(screen);
    }

    private void toggleAdBlocking() {
        String key = adBlockingKey();
        if (key == null) {
            return;
        }
        SettingsManager settings = AppSettings.getSettings();
        adBlockingUpdating = true;
        settings.putBoolean(key, !settings.getBoolean2(key));
        adBlockingUpdating = false;
        updateAdBlockingView(this);
    }

    @Override
    public final void prepare() {
        updateMode();
        updateTurboState(this);
        updateAdBlockingView(this);
    }

    /**
     * The menu is laid out invisible first, so it knows its height when the posted update slides
     * it in.
     */
    @Override
    public final void show(View reverseAnimationTarget) {
        focusTarget = reverseAnimationTarget;
        open = true;
        setEnabled(true);
        setVisibility(View.INVISIBLE);
        visibilityPoster.postVisibilityUpdate();
        resetSavingsCircle(this);
        requestFocus();
        EventBus.dispatchEvent(new MenuHolder(this));
        EventBus.dispatchEvent(new EntryPointViewEvent(EntryPoint.OPERA_MENU));
    }

    @Override
    public final void hide(Runnable callback) {
        open = false;
        setEnabled(false);
        clearAnimation();
        // GONE rather than INVISIBLE, so a slide-in still posted by show finds nothing to show.
        setVisibility(View.GONE);
        // Focus goes back to the view that had it when the menu opened.
        if (focusTarget != null) {
            focusTarget.requestFocus();
            focusTarget = null;
        }
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final boolean needsDimmer() {
        return true;
    }

    /**
     * Stops the slide and the savings animation where they are.
     */
    @Override
    public final void cancel() {
        clearAnimation();
        if (savingsAnimator != null) {
            savingsAnimator.cancel();
        }
    }
}
