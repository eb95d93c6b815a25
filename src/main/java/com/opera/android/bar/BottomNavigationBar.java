/*
 * Bottom toolbar whose buttons turn clicks into event-bus events and whose visibility follows
 * several flags. updateState reads the current Tab from controller. It enables the first and
 * second buttons, picks the second button's image and alternate mode, and refreshes the sync
 * button icon. setShown, setSuppressed, setUseInvisible and propagateOrientation all feed
 * updateVisibility. updateVisibility asks shouldShow for the target state, then either switches
 * visibility at once or slides the bar vertically with a ViewPropertyAnimator. applyOffset reports
 * the bar's height to controller through setTabRange, and long presses on the first two buttons
 * open a popup built by IoUtils.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.R;
import com.opera.android.custom_views.OrientationButton;
import com.opera.android.custom_views.OrientationLinearLayout;
import com.opera.android.custom_views.StylingImageView;

import java.util.List;

import unnamed.AlternateActionEvent;
import unnamed.AndroidUtils;
import unnamed.AnchorPosition;
import unnamed.AppSettings;
import unnamed.BarMode;
import unnamed.BottomNavigationAnimationListener;
import unnamed.BottomNavigationClickEvent;
import unnamed.BottomNavigationEventSubscriber;
import unnamed.BottomNavigationHolder;
import unnamed.BusChannel;
import unnamed.CheckedChangeListener;
import unnamed.EntryPoint;
import unnamed.EntryPointTapEvent;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.ItemHolder;
import unnamed.ListPopup;
import unnamed.MeasureCache;
import unnamed.MenuButtonEvent;
import unnamed.PairOptionConstants;
import unnamed.Range;
import unnamed.StyleKind;
import unnamed.SyncedFavoritesFragment;
import unnamed.Tab;
import unnamed.TabGalleryEvent;
import unnamed.TabManager;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBoundsProvider;
import unnamed.ToolbarVisibilityManager;

public class BottomNavigationBar extends OrientationLinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Single extra drawable state merged in by onCreateDrawableState while hasCheckedState is set.
     */
    private static final int[] checkedStateSet = { 2130772045 };
    public OrientationButton firstButton;
    public TabManager controller;
    /**
     * When true, the bar's drawable state carries the entry of checkedStateSet.
     */
    public boolean hasCheckedState;
    /**
     * Chooses INVISIBLE over GONE when hiding, and also makes shouldShow return false.
     */
    public boolean useInvisible;
    /**
     * Zero means the duration comes from an integer resource when the animation starts.
     */
    public int animDuration;
    public Interpolator interpolator;
    private boolean shown;
    private boolean suppressed;
    private boolean busy;
    private OrientationButton secondButton;
    private boolean alternateMode;
    /**
     * Non-null only while a slide animation created by updateVisibility is outstanding.
     */
    private ViewPropertyAnimator animator;
    /**
     * Its animated field records whether the current slide shows or hides the bar.
     */
    private final BottomNavigationAnimationListener animatorListener = new BottomNavigationAnimationListener(this, (byte) 0);
    private final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Measured size cached by onMeasure and invalidated by requestLayout.
     */
    private final MeasureCache measureCache = new MeasureCache();

    public BottomNavigationBar(Context context) {
        super(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first button is enabled only when the tab can go back. In alternate mode, which is on
     * when the tab has a content view, the second button is always enabled and gets the other
     * image. Otherwise it follows canGoForward.
     */
    public static void updateState(BottomNavigationBar bar) {
        Tab tab = bar.controller.getController();
        bar.firstButton.setEnabled(tab.canGoBack());
        int secondImageId;
        bar.alternateMode = tab.hasContentView();
        if (bar.alternateMode)
            secondImageId = 2131559041;
        else
            secondImageId = 2131559040;
        bar.secondButton.setImageResource(secondImageId);
        if (bar.alternateMode)
            bar.secondButton.setEnabled(true);
        else
            bar.secondButton.setEnabled(tab.canGoForward());
        bar.updateSyncIcon(tab);
    }

    public static void applySyncState(BottomNavigationBar bar, Tab tab) {
        bar.updateSyncIcon(tab);
    }

    public static void animateVisibility(BottomNavigationBar bar, boolean animate) {
        bar.updateVisibility(animate);
    }

    /**
     * Static accessors exposing private state to other classes; setBusy and clearAnimator return
     * the value they assign.
     */
    public static TabManager getController(BottomNavigationBar bar) {
        return bar.controller;
    }

    public static boolean setBusy(BottomNavigationBar bar, boolean busy) {
        return bar.busy = busy;
    }

    public static boolean isBusy(BottomNavigationBar bar) {
        return bar.busy;
    }

    public static int readHiddenVisibility(BottomNavigationBar bar) {
        return bar.getHiddenVisibility();
    }

    public static ViewPropertyAnimator getAnimator(BottomNavigationBar bar) {
        return bar.animator;
    }

    public static ViewPropertyAnimator clearAnimator(BottomNavigationBar bar) {
        return bar.animator = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every OrientationButton child gets a throttled wrapper of this view as its click
        // listener, so onClick handles every button.
        for (CheckedChangeListener child : (List<CheckedChangeListener>) orientableChildren)
            if (child instanceof OrientationButton)
                ((OrientationButton) child).setOnClickListener(ThrottledClickListener.wrap(this));


        firstButton = (OrientationButton) findViewById(R.id.bottom_bar_first_button);
        secondButton = (OrientationButton) findViewById(R.id.bottom_bar_second_button);
        // Only the first and second buttons react to long presses.
        firstButton.setOnLongClickListener(this);
        secondButton.setOnLongClickListener(this);
        // Subscribes a helper on the main bus channel for as long as its scope lasts.
        EventBus.registerScoped(new BottomNavigationEventSubscriber(this, (byte) 0), BusChannel.Main);
    }

    @Override
    public int[] onCreateDrawableState(int index) {
        int[] currentState;
        if (hasCheckedState) {
            // Asks the superclass for extra slots so the checked state fits alongside the
            // inherited states.
            currentState = super.onCreateDrawableState(index + BottomNavigationBar.checkedStateSet.length);
            mergeDrawableStates(currentState, checkedStateSet);
        } else
            currentState = super.onCreateDrawableState(index);
        return currentState;
    }

    public final void setShown(boolean state) {
        // Ignores repeated values; a real change updates visibility without animation.
        if (shown == state) return;
        else shown = state;
        updateVisibility(false);
    }

    @Override
    public final void propagateOrientation() {
        super.propagateOrientation();
        // The height depends on reversed, so it is reset before the visibility update measures it
        // again.
        getLayoutParams().height = getBarHeight();
        updateVisibility(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every click first broadcasts a generic click event, then the event for the specific
        // button.
        EventBus.dispatchEvent(new BottomNavigationClickEvent());
        if (id == R.id.bottom_bar_first_button) {
            EventBus.dispatchEvent(new Range(PairOptionConstants.FIRST));
        } else if (id == R.id.bottom_bar_second_button) {
            // In alternate mode the second button triggers its alternate action instead of the
            // SECOND option.
            if (alternateMode)
                EventBus.dispatchEvent(new AlternateActionEvent());
            else
                EventBus.dispatchEvent(new Range(PairOptionConstants.SECOND));
        } else if (id == R.id.bottom_bar_sd_button) {
            // Without sync available, the StyleKind.THREE constant itself is dispatched as the
            // event.
            if (SyncedFavoritesFragment.isSyncAvailable(controller.getController())) {
                SyncedFavoritesFragment.show();
                EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.SYNCED_SD_BUTTON));
            } else {
                EventBus.dispatchEvent(StyleKind.THREE);
            }
        } else if (id == R.id.bottom_bar_tab_gallery_button) {
            EventBus.dispatchEvent(new TabGalleryEvent());
        } else if (id == R.id.bottom_bar_menu_button) {
            EventBus.dispatchEvent(new MenuButtonEvent());
        }
    }

    public final boolean showPopup(boolean isBack, View anchor) {
        Tab tab = controller.getController();
        // Returns false when no popup can be shown, so a long press is not consumed.
        if (!IoUtils.canShowPopup(tab, isBack)) {
            return false;
        }

        ListPopup popup;
        // A visible bar anchors the popup below the pressed button; a hidden bar has the popup
        // built against the omnibar panel.
        if (getVisibility() == View.VISIBLE) {
            popup = IoUtils.createAnchoredPopup(this.getContext(), tab, isBack, new ToolbarBoundsProvider(getRootView(), anchor), AnchorPosition.BELOW);
        } else {
            View omnibarPanel = getRootView().findViewById(R.id.omnibar_panel);
            popup = IoUtils.createPopup(this.getContext(), tab, isBack, omnibarPanel);
        }
        // The popup is handed out wrapped in an ItemHolder event rather than shown here.
        EventBus.dispatchEvent(new ItemHolder(popup));

        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean visible = false;
        int id = view.getId();
        if (id == R.id.bottom_bar_first_button || id == R.id.bottom_bar_second_button) {
            boolean isFirst = id == R.id.bottom_bar_first_button;
            // In alternate mode the second button has no popup, so its long press returns false.
            if (!alternateMode || isFirst) {
                visible = showPopup(isFirst, view);
            }
        }
        return visible;
    }

    private void updateSyncIcon(Tab tab) {
        int imageId;
        if (SyncedFavoritesFragment.isSyncAvailable(tab))
            imageId = 2131559043;
        else
            imageId = 2131559042;
        ((StylingImageView) findViewById(R.id.bottom_bar_sd_button)).setImageResource(imageId);
    }

    public final int getBarHeight() {
        Resources resources = this.getResources();
        return reversed ? resources.getDimensionPixelSize(2131361869) :
                resources.getDimensionPixelSize(2131361868);
    }

    // Whether the bar should currently be on screen.
    public final boolean shouldShow() {
        boolean suppressVisibility;
        // All four flags must allow it: shown, not busy, not suppressed and not using invisible.
        if (shown && !busy && !suppressed && !useInvisible)
            suppressVisibility = true;
        else
            suppressVisibility = false;

        if (!suppressVisibility)
            return false;

        boolean ignoreToolbarVisibility;
        // Because shown is true here, this returns true only in FIXED bar mode with reversed off;
        // otherwise the toolbar's visibility decides.
        if (!shown || AppSettings.getSettings().getBarMode() != BarMode.FIXED || reversed)
            ignoreToolbarVisibility = true;
        else
            ignoreToolbarVisibility = false;
        if (!ignoreToolbarVisibility)
            return true;

        return ToolbarVisibilityManager.isVisible();
    }

    // Slides the bar in or out when animating, otherwise switches its visibility directly.
    private void updateVisibility(boolean animate) {
        // While busy, the call does nothing at all, leaving visibility and animation as they are.
        boolean show = shouldShow();
        if (busy)
            return;
        if (animator != null) {
            // A running slide toward the same target is left alone; one heading the other way is
            // cancelled and replaced.
            if (animatorListener.animated == show)
                return;
            animator.cancel();
        } else {
            boolean currentVisibility;
            if (getVisibility() == View.VISIBLE)
                currentVisibility = true;
            else
                currentVisibility = false;
            // With no animation and visibility already matching, only the tab offset is refreshed.
            if (show == currentVisibility) {
                applyOffset(show);
                return;
            }
        }

        // When hiding, the offset is released before the bar disappears or starts sliding.
        if (!show) {
            applyOffset(false);
        }

        if (!animate) {
            if (show) {
                setVisibility(View.VISIBLE);
                applyOffset(true);
            } else {
                // Uses INVISIBLE or GONE depending on useInvisible.
                setVisibility(getHiddenVisibility());
            }
        } else {
            int height = getBarHeight();
            int initialY;
            int toY;
            // Shown bars slide from their own height down to 0; hidden ones slide from 0 to their
            // height, e.g. 0 to 48 px for a 48 px bar.
            if (show) {
                initialY = height;
                toY = 0;
            } else {
                initialY = 0;
                toY = height;
            }
            int duration;
            if (this.animDuration != 0)
                duration = this.animDuration;
            else
                duration = this.getResources().getInteger(2131623953);
            Interpolator animInterpolator;
            if (interpolator != null)
                animInterpolator = this.interpolator;
            else
                animInterpolator = defaultInterpolator;

            // Record the target first so a later call can tell whether this slide already heads
            // the right way.
            animatorListener.animated = show;
            this.animator = ViewPropertyAnimator.animate(this);
            animator.setDuration(duration);
            animator.setStartDelay(30L);
            animator.setInterpolator(animInterpolator);
            AndroidUtils.setViewTranslationY(this, initialY);
            animator.translationY(toY).setListener(animatorListener);
            // The bar is made visible even when hiding so the slide-out stays on screen.
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Broadcasts this bar on every visibility change, including changes passed down from an
        // ancestor.
        EventBus.dispatchEvent(new BottomNavigationHolder(this));
    }

    private int getHiddenVisibility() {
        if (useInvisible)
            return INVISIBLE;
        else
            return GONE;
    }

    public final void setSuppressed(boolean state) {
        if (suppressed == state)
            return;
        suppressed = state;
        updateVisibility(false);
    }

    /**
     * A duration of 0 or a null interpolator makes the next slide use the defaults.
     */
    public final void setAnimation(int duration, Interpolator interpolator) {
        this.interpolator = interpolator;
        animDuration = duration;
    }

    public final void setUseInvisible(boolean invisible) {
        if (useInvisible == invisible)
            return;
        useInvisible = invisible;
        updateVisibility(true);
    }

    public final void applyOffset(boolean barVisible) {
        // Does nothing before controller is set. The first argument is the bar height or 0, e.g.
        // 48 or 0 for a 48 px bar, and the second is always the full height.
        if (controller != null) {
            int height;
            if (barVisible)
                height = getBarHeight();
            else
                height = 0;
            controller.setTabRange(height, getBarHeight(), barVisible);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Field initializers run after the superclass constructor, so the cache may still be null
        // if requestLayout is called from it.
        if (measureCache != null)
            measureCache.valid = false;
    }

    // The height always comes from the layout params; results are cached per measure spec pair.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY);
        // A hit reuses the stored size and skips measuring the children again.
        if (measureCache.matches(widthMeasureSpec, heightSpec))
            setMeasuredDimension(measureCache.width, measureCache.height);
        else {
            super.onMeasure(widthMeasureSpec, heightSpec);
            measureCache.store(widthMeasureSpec, heightSpec, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean gatherTransparentRegion(Region region) {
        // Returns true without changing the region, so this bar adds nothing to it and removes
        // nothing from it.
        return true;
    }
}
