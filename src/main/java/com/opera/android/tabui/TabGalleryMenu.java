/*
 * A view that serves as the tab gallery's Overlay and owns a popup menu, which is inflated from a
 * ViewStub in the root view the first time it is needed. show stores the anchor, makes this view
 * visible, sets hidePending, posts a MenuUpdateTask and dispatches a TabGalleryMenuHolder event.
 * hide closes the popup, clears hidePending, keeps the callback and snaps the carousel to the
 * selected item. The popup counts as shown while its view exists and is enabled: toggleMenu and
 * hideMenu flip that flag together with the carousel dim amount and a scale animation. onLayout
 * keeps the current tab in view when the size changes.
 */
package com.opera.android.tabui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.StylingTextView;

import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.RecentlyClosedTabs;
import unnamed.ClosedTab;
import unnamed.ScaleAnimations;
import unnamed.PivotPosition;
import unnamed.ToolbarVisibilityManager;
import unnamed.PrivacyMode;
import unnamed.AnalyticsKeys;
import unnamed.UrlIntent;
import unnamed.NavigationRequestBuilder;
import unnamed.Tab;
import unnamed.MenuUpdateTask;
import unnamed.TabGalleryMenuHolder;
import unnamed.CarouselView;
import unnamed.PreloadRunnable;
import unnamed.Overlay;
import unnamed.ThreadUtils;

public class TabGalleryMenu extends View implements View.OnClickListener, Overlay {

    /**
     * Set from outside. Most methods dereference it without a check; only onLayout tolerates null.
     */
    public CarouselView galleryController;
    public boolean useLargeMargin = true;

    private View anchorView;
    private Runnable hideCallback;
    private boolean hidePending;

    /**
     * Static accessors let other classes read and reset the private fields. Each clear method
     * returns the value it just stored.
     */
    public static View getAnchorView(TabGalleryMenu menu) {
        return menu.anchorView;
    }

    public static View clearAnchorView(TabGalleryMenu menu) {
        menu.anchorView = null;
        return null;
    }

    public static Runnable getHideCallback(TabGalleryMenu menu) {
        return menu.hideCallback;
    }

    public static Runnable clearHideCallback(TabGalleryMenu menu) {
        menu.hideCallback = null;
        return null;
    }

    public static boolean isHidePending(TabGalleryMenu menu) {
        return menu.hidePending;
    }

    public static boolean clearHidePending(TabGalleryMenu menu) {
        menu.hidePending = false;
        return false;
    }

    /**
     * Always takes focus, but changes the carousel only when it is idle: state becomes 1, both
     * flags are cleared, private mode follows the current item, and the scroll jumps to that
     * item's offset. For example, a current item at index 3 gives a scroll position of
     * offsetForPosition(3). The tabs are rebuilt afterwards.
     */
    public static void activateGallery(TabGalleryMenu menu) {
        menu.requestFocus();
        if (menu.galleryController.isIdle()) {
            CarouselView galleryController = menu.galleryController;
            galleryController.updateLayout();
            galleryController.state = 1;
            galleryController.pendingSettle = false;
            galleryController.blocked = false;
            int position = galleryController.items.indexOfItem(galleryController.items.getCurrentItem());
            galleryController.privateMode =
                    galleryController.items.getCurrentItem().getPrivacy() == PrivacyMode.Private;
            galleryController.setScrollPosition((float) galleryController.offsetForPosition(position));
            galleryController.pageManager.rebuildTabs();
        }
    }

    public TabGalleryMenu(Context context) {
        super(context);
    }

    public TabGalleryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGalleryMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabGalleryMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    private View findMenuView() {
        // Looked up in the root view on every call; the result is null until toggleMenu has
        // inflated the stub.
        return getRootView().findViewById(2131493458);
    }

    @Override
    public void onClick(View view) {
        View menuView = findMenuView();
        if (menuView == null) {
            return;
        }

        // Clicks are ignored while this view or the popup is disabled, which includes the popup's
        // fade-out after hideMenu.
        if (!isEnabled() || !menuView.isEnabled()) {
            return;
        }

        int id = view.getId();
        // Each item first closes the popup, then performs its action.
        if (id == 2131493462) {
            hideMenu();
            // New tab: forces default mode, jumps to position 0 and stops any running scroll
            // before the host starts over with a new tab.
            this.galleryController.blocked = true;
            this.galleryController.privateMode = false;
            this.galleryController.overlay.setScrollOffset(this.galleryController.offsetForPosition(0));
            this.galleryController.pageManager.scrollTabsOffscreen();
            this.galleryController.flingScroller.stop();
            this.galleryController.host.openNewDefaultTab();
        } else if (id == 2131493460) {
            hideMenu();
            RecentlyClosedTabs.ensureInstance();
            RecentlyClosedTabs recentlyClosedTabs = RecentlyClosedTabs.instance;
            // The entry is popped, so each reopen removes it and the next click takes the
            // following one. The page opens in a new tab in front, with the selected item as its
            // source.
            ClosedTab closedTab = recentlyClosedTabs.entries.isEmpty()
                    ? null : (ClosedTab) recentlyClosedTabs.entries.pop();
            // The reopen item is only made visible when RecentlyClosedTabs is not empty (see
            // toggleMenu), so an entry is expected here.
            NavigationRequestBuilder builder = UrlIntent.builder(closedTab.url);
            builder.tabId = AnalyticsKeys.RECENTLY_CLOSED_TAB;
            NavigationRequestBuilder newTabBuilder = builder.setNewTab(true);
            newTabBuilder.tab = this.galleryController.getSelectedItem();
            EventBus.dispatchEvent(newTabBuilder.build());
        } else if (id == 2131493458) {
            // A click on the popup root while it is shown toggles it, which closes it.
            toggleMenu();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed only while the popup is shown; the menu key is always consumed and
        // toggles the popup; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isMenuShown()) {
            hideMenu();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleMenu();
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    private boolean isMenuShown() {
        View menuView = findMenuView();
        // The enabled flag is the shown state, so a popup being animated out after hideMenu
        // already counts as hidden.
        return menuView != null && menuView.isEnabled();
    }

    public final void toggleMenu() {
        if (isMenuShown()) {
            hideMenu();
            return;
        }

        View menuView = findMenuView();
        if (menuView == null) {
            // Inflated once. The new view is disabled so that it still counts as hidden until it
            // has been set up below.
            ViewStub menuStub = (ViewStub) getRootView()
                    .findViewById(2131493457);
            menuView = menuStub.inflate();
            menuView.setEnabled(false);
            menuView.setOnClickListener(this);
        }

        if (isMenuShown()) {
            return;
        }

        // Dims the carousel while the popup is open; hideMenu restores 1.0.
        this.galleryController.setDimAmount(0.7f);

        // The popup and both items are styled from the selected tab's privacy mode.
        boolean isPrivate = this.galleryController.getSelectedItem().getPrivacy() == PrivacyMode.Private;
        ((PrivateLinearLayout) menuView.findViewById(2131493459)).setPrivateState(isPrivate);
        bindMenuItem(2131493462, isPrivate);
        bindMenuItem(2131493460, isPrivate);
        menuView.setEnabled(true);

        // The reopen item and the view listed after it share one visibility, GONE when there are
        // no recently closed tabs.
        int visibility = RecentlyClosedTabs.isEmpty() ? View.GONE : View.VISIBLE;
        menuView.findViewById(2131493460).setVisibility(visibility);
        menuView.findViewById(2131493461).setVisibility(visibility);

        // Uses the same pivot as the out animation in hideMenu.
        ScaleAnimations.animateIn(menuView, getToolbarAnimation()).start();
        menuView.setVisibility(View.VISIBLE);

        // Runs after the view is enabled, because updateBottomMargin does nothing while the popup
        // counts as hidden.
        updateBottomMargin();
    }

    private void bindMenuItem(int id, boolean isPrivate) {
        StylingTextView menuItem = (StylingTextView) findMenuView().findViewById(id);
        menuItem.setOnClickListener(this);
        menuItem.setPrivateMode(isPrivate);
    }

    public final void updateBottomMargin() {
        // Callers can change useLargeMargin and call this again; it has no effect while the popup
        // is hidden.
        if (!isMenuShown()) {
            return;
        }
        View content = findMenuView().findViewById(2131493459);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        lp.bottomMargin = getResources()
                .getDimensionPixelSize(this.useLargeMargin
                        ? 2131361868 : 2131361869);
        content.setLayoutParams(lp);
    }

    private int getToolbarAnimation() {
        boolean isRtl = IoUtils.isRtl(findMenuView());
        // The animation pivot is bottom-left in right-to-left layouts and bottom-right otherwise.
        return isRtl ? PivotPosition.BOTTOM_LEFT : PivotPosition.BOTTOM_RIGHT;
    }

    private void hideMenu() {
        View menuView = findMenuView();
        // Does nothing when the popup is not shown, not inflated, or already GONE.
        if (!isMenuShown() || menuView == null || menuView.getVisibility() == View.GONE) {
            return;
        }
        // Only the enabled flag is cleared here; the view's visibility is left to the out
        // animation.
        menuView.setEnabled(false);
        this.galleryController.setDimAmount(1.0f);
        ScaleAnimations.animateOut(menuView, getToolbarAnimation()).start();
    }

    public final boolean canHandleBack() {
        // Back can be handled whenever the carousel is not idle.
        return !this.galleryController.isIdle();
    }

    @Override
    public final void show(View anchor) {
        // The anchor is stored even when the rest of show is skipped.
        this.anchorView = anchor;
        // While hidePending is set, a repeat show only updates the anchor. Only hide clears the
        // flag.
        if (this.hidePending) {
            return;
        }

        // The current tab, if there is one, is scheduled for a refresh before the gallery appears.
        Tab item = this.galleryController.items.getCurrentItem();
        if (item != null) {
            item.scheduleRefresh();
        }

        this.setEnabled(true);
        this.setVisibility(View.VISIBLE);
        ToolbarVisibilityManager.setVisible(true);
        // Set before the update task is posted, so a second show in between only replaces the
        // anchor.
        this.hidePending = true;
        post(new MenuUpdateTask(this));
        EventBus.dispatchEvent(new TabGalleryMenuHolder(this));
    }

    @Override
    public final boolean needsDimmer() {
        return false;
    }

    @Override
    public final void cancel() {
        // Only the anchor is dropped; hidePending and the visible state stay as they are.
        anchorView = null;
    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void hide(Runnable callback) {
        hideMenu();
        // Cleared here, so the next show runs in full again.
        this.hidePending = false;
        this.hideCallback = callback;
        this.galleryController.snapToSelected();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The carousel is only relaid out once it exists and has left its initial state.
        boolean carouselReady = !(this.galleryController == null
                || this.galleryController.state == 0);
        if (changed && carouselReady) {
            // Locks are taken in the order renderer, then flingScroller. The current index is
            // read before updateLayout, so the same tab stays in view after the offsets change.
            synchronized (this.galleryController.view.renderer) {
                int current = this.galleryController.computeCurrentIndex();
                this.galleryController.updateLayout();
                // The main-thread check is made while the renderer lock is held and before the
                // flingScroller lock is taken.
                ThreadUtils.checkOnMainThread();
                synchronized (this.galleryController.flingScroller) {
                    this.galleryController.flingScroller.stop();
                    this.galleryController.overlay.setScrollOffset(this.galleryController.offsetForPosition(
                            current));
                    this.galleryController.view.requestRender();
                }
                this.galleryController.pageManager.onTabSelected();
                this.galleryController.updateSelection(true);
            }
            // The preload runs 200 ms after the relayout, outside both locks.
            this.galleryController.view.postDelayed(new PreloadRunnable(this.galleryController), 200);
        }
    }
}
