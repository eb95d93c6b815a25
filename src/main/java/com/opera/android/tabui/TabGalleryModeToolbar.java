/*
 * A toolbar with two buttons that switch the tab carousel between default and private tabs. It
 * also implements CarouselSelectionListener, keeping the buttons' selected state and its own
 * content description in step with the selected tab. Carousel positions below getUsableCount hold
 * default tabs and later positions hold private ones, so a switch snaps to either the last default
 * or the first private position. tabCreator and galleryController are public fields set from
 * outside and are used without null checks.
 */
package com.opera.android.tabui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.LayoutDirectionFrameLayout;

import unnamed.IoUtils;
import unnamed.PrivacyMode;
import unnamed.TabGalleryHost;
import unnamed.CarouselTabSource;
import unnamed.CarouselView;
import unnamed.CarouselSelectionListener;
import unnamed.TabStrip;
import unnamed.ThreadUtils;

public class TabGalleryModeToolbar extends LayoutDirectionFrameLayout
        implements View.OnClickListener, CarouselSelectionListener {

    public TabGalleryHost tabCreator;
    public CarouselView galleryController;

    private View privateModeButton;
    private View defaultModeButton;

    public TabGalleryModeToolbar(Context context) {
        super(context);
    }

    public TabGalleryModeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGalleryModeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.defaultModeButton = findViewById(2131493453);
        this.defaultModeButton.setOnClickListener(this);
        this.privateModeButton = findViewById(2131493454);
        this.privateModeButton.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The height is taken from a resolved dimension each time the view is attached to a
        // window.
        layoutParams.height = getResources().getDimensionPixelSize(IoUtils.resolveDimenId(2131361863));
        setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Switching is ignored while the overlay is animating.
        if (this.galleryController.overlay.isAnimating()) {
            return;
        }

        CarouselTabSource items = this.galleryController.items;
        boolean isDefault = this.galleryController.getSelectedItem().getPrivacy() == PrivacyMode.Default;
        // A button only acts when it switches away from the selected tab's mode; pressing the
        // button for the current mode does nothing.
        if (view.getId() == 2131493453 && !isDefault) {
            this.galleryController.privateMode = false;
            // With no default tabs, one is created first, with the current item as its source.
            if (items.getUsableCount() == 0) {
                this.tabCreator.createTab(PrivacyMode.Default, items.getCurrentItem());
            }
            // With 4 usable tabs this snaps to position 3, the last default tab; the private
            // branch would snap to 4, the first private tab.
            this.galleryController.snapToPosition(items.getUsableCount() - 1);
        } else {
            if (view.getId() == 2131493454 && isDefault) {
                this.galleryController.privateMode = true;
                this.galleryController.snapToPosition(items.getUsableCount());
            }
        }
    }

    @Override
    public final void onSelectionChanged() {
        boolean isDefault = this.galleryController.getSelectedItem().getPrivacy() == PrivacyMode.Default;
        this.defaultModeButton.setSelected(isDefault);
        this.privateModeButton.setSelected(!isDefault);

        TabStrip pageManager = this.galleryController.pageManager;
        // The total number of items, which is passed as the third format argument.
        int count = CarouselView.getItems(pageManager.host).getCount();
        boolean isPrivate = CarouselView.getCurrentIndex(pageManager.host)
                >= CarouselView.getItems(pageManager.host).getUsableCount();
        int totalCount;
        if (isPrivate) {
            CarouselTabSource items = CarouselView.getItems(pageManager.host);
            ThreadUtils.checkOnMainThread();
            // getSelectedIndex counts the private tabs, getMaxTabs the default ones.
            totalCount = items.adapter.getSelectedIndex();
        } else {
            CarouselTabSource items = CarouselView.getItems(pageManager.host);
            ThreadUtils.checkOnMainThread();
            totalCount = items.adapter.getMaxTabs();
        }
        // The index is made relative to its own group. For example, current index 6 with 4 usable
        // tabs is private tab 2, announced as 3.
        int tabIndex = CarouselView.getCurrentIndex(pageManager.host);
        if (isPrivate) {
            tabIndex -= CarouselView.getItems(pageManager.host).getUsableCount();
        }
        Resources resources = CarouselView.getView(pageManager.host).getResources();
        Object[] objArr = new Object[3];
        // The format arguments are the 1-based position, the size of the current group, and the
        // overall item count.
        objArr[0] = Integer.valueOf(tabIndex + 1);
        objArr[1] = Integer.valueOf(totalCount);
        objArr[2] = Integer.valueOf(count);
        setContentDescription(
                resources.getString(2131558636, objArr));
    }
}
