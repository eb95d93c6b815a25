/*
 * The bottom toolbar of the tab gallery, with new-tab, selected-tab, menu and sync buttons that
 * all go through one click listener. toolbarView is found in onFinishInflate, and the click and
 * update methods read it from there, so they require inflation to have finished. Becoming visible
 * refreshes the sync button and reapplies the height chosen by compactHeight. updateNewTabIcon
 * turns the new-tab button off once the carousel holds 99 items.
 */
package com.opera.android.tabui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;
import com.opera.android.custom_views.OrientationLinearLayout;
import com.opera.android.custom_views.StylingTextView;

import unnamed.AppServices;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.EntryPoint;
import unnamed.EntryPointTapEvent;
import unnamed.PrivacyMode;
import unnamed.Tab;
import unnamed.DrawableUtils;
import unnamed.SyncManager;
import unnamed.SyncedTabsFragment;
import unnamed.TabGalleryHost;
import unnamed.CarouselView;

public class TabGalleryToolbar extends LayoutDirectionFrameLayout implements View.OnClickListener {

    public TabGalleryHost tabCreator;
    public CarouselView galleryController;
    public TabGalleryMenu menu;
    public boolean compactHeight = true;

    private View toolbarView;

    public static void refreshGalleryButton(TabGalleryToolbar toolbar) {
        toolbar.updateGalleryButton();
    }

    public static void updateNewTabIcon(TabGalleryToolbar toolbar) {
        // 98 items keep the button enabled; at 99 or more it is disabled and shows the other title
        // and icon.
        boolean enabled = toolbar.galleryController.items.getCount() < 99;
        Resources res = toolbar.getResources();
        String title;
        Drawable newTabIcon;
        if (enabled) {
            title = res.getString(2131558506);
            newTabIcon = DrawableUtils.getDrawable(toolbar.getContext(), 2131559023);
        } else {
            title = res.getString(2131558554);
            newTabIcon = DrawableUtils.getDrawable(toolbar.getContext(), 2131559024);
        }
        View newTab = toolbar.toolbarView.findViewById(2131493464);
        newTab.setEnabled(enabled);

        // An ImageView variant shows only the icon; the text variant shows both the title and the
        // icon.
        if (newTab instanceof ImageView) {
            ((ImageView) newTab).setImageDrawable(newTabIcon);
        } else {
            StylingTextView newTabButton = (StylingTextView) newTab;
            newTabButton.setText(title);
            newTabButton.setDirectionalDrawables(newTabIcon, null, true);
        }
    }

    public TabGalleryToolbar(Context context) {
        super(context);
    }

    public TabGalleryToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGalleryToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Refreshes run only when the toolbar becomes VISIBLE, not when it is hidden.
        if (visibility == VISIBLE) {
            updateGalleryButton();
            updateLayoutHeight();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.toolbarView = findViewById(2131493456);
        this.toolbarView.findViewById(2131493464).setOnClickListener(this);
        this.toolbarView.findViewById(2131493465).setOnClickListener(this);
        this.toolbarView.findViewById(2131493466).setOnClickListener(this);
        this.toolbarView.findViewById(2131493463).setOnClickListener(this);
    }

    public final void updateLayoutHeight() {
        // The orientation layout receives compactHeight through onCheckedChanged.
        if (this.toolbarView instanceof OrientationLinearLayout) {
            ((OrientationLinearLayout) this.toolbarView).onCheckedChanged(this.compactHeight);
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params are null until the view has been given them, so the height is only set
        // when they exist.
        if (layoutParams != null) {
            layoutParams.height = getResources()
                    .getDimensionPixelSize(this.compactHeight
                            ? 2131361868
                            : 2131361869);
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // While the overlay is animating, every button is ignored except the one that snaps to the
        // selected tab.
        if (id == 2131493464 && !this.galleryController.overlay.isAnimating()) {
            // Create new tab based on selected
            PrivacyMode mode = this.galleryController.getSelectedItem().getPrivacy();
            // The new tab takes the selected tab's privacy mode and uses that tab as its source;
            // the carousel then scrolls to the new tab after a delay.
            Tab newTab = this.tabCreator.createTab(mode, this.galleryController.getSelectedItem());
            this.galleryController.scrollToItemDelayed(newTab);
            EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.CREATE_NEW_TAB));
        } else if (id == 2131493465) {
            this.galleryController.snapToSelected();
        } else if (id == 2131493463 && !this.galleryController.overlay.isAnimating()) {
            SyncedTabsFragment.show();
        } else if (id == 2131493466 && !this.galleryController.overlay.isAnimating()) {
            this.menu.toggleMenu();
        }
    }

    public final void updateGalleryButton() {
        ImageView sync = (ImageView) this.toolbarView.findViewById(2131493463);
        // The sync button's state is reset to false before its visibility is set.
        IoUtils.setViewState(sync, false);
        AppServices.getFavoritesManager();
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when sync is
        // inactive.
        int visibility = SyncManager.isSyncActive() ? View.VISIBLE : View.INVISIBLE;
        sync.setVisibility(visibility);
    }
}
