/*
 * Badge panel with an icon, a label and a counter. Its end padding and minimum height follow the
 * app layout setting and the bottom navigation bar. It registers a subscriber on the main bus
 * channel at construction, binds its child views in onFinishInflate and observes its layout.
 * Static helpers slide the icon in from the edge and flip-fade between two views. hideAnimator
 * holds the slide started by startSlideIn so that cancelAnimation can stop it.
 */
package com.opera.android.adblock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.R;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;

import java.text.NumberFormat;

import unnamed.EventBus;
import unnamed.BusChannel;
import unnamed.IoUtils;
import unnamed.AppSettings;
import unnamed.BadgeViewDrawListener;
import unnamed.BadgeCleanupRunnable;
import unnamed.BadgeFlipAnimatorListener;
import unnamed.CircleBadgeDrawable;
import unnamed.BadgeLayoutSubscriber;
import unnamed.RoundRectBadgeDrawable;
import unnamed.Interpolators;
import unnamed.AndroidUtils;
import unnamed.TripleOptionConstants;

public class BadgeUi extends LayoutDirectionRelativeLayout {
    public View iconView;
    public TextView labelView;
    public View badgeView;
    public TextView counterView;
    /**
     * Holds the slide-in started by startSlideIn; cancelAnimation stops it and sets it back to
     * null.
     */
    public ViewPropertyAnimator hideAnimator;
    public ViewPropertyAnimator showAnimator;
    /**
     * Pixel sizes are fixed when the view is constructed, using the current density and resources.
     */
    private final int sidePadding = (int) AndroidUtils.dpToPx(16);
    private final int strokeWidth = (int) AndroidUtils.dpToPx(1.5f);
    private final int iconSize = getResources().getDimensionPixelSize(R.dimen.top_navigation_bar_height);
    private final int labelMargin = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_label_text_margin_top);
    private BottomNavigationBar navigationBar;

    public static TextView getLabelView(BadgeUi ui) {
        return ui.labelView;
    }

    public static View getIconView(BadgeUi ui) {
        return ui.iconView;
    }

    /**
     * In the bottom layout in portrait (orientation 1), the end padding is width/10 + stroke -
     * labelMargin; otherwise it is the 16dp side padding. For example, width 1000, stroke 3 and
     * labelMargin 6 give 97.
     */
    public static void updateBadgeOffset(BadgeUi ui) {
        int offset = ui.sidePadding;
        ui.setEndPadding(AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM
                && ui.getResources().getConfiguration().orientation == 1
                ? ui.getWidth() / 10 + ui.strokeWidth - ui.labelMargin : offset);
    }

    public static void startSlideIn(BadgeUi ui) {
        ui.cancelAnimation();
        // Resets any earlier flip so the badge faces front and is opaque while the counter is
        // hidden.
        AndroidUtils.setViewRotationY(ui.badgeView, 0f);
        AndroidUtils.setViewAlpha(ui.badgeView, 1f);
        AndroidUtils.setViewAlpha(ui.counterView, 0f);
        int width = ui.iconView.getWidth();
        // start fully outside the padded edge, then slide back in
        int offset = (ui.getDirectionHelper().isRtl() ? ui.getPaddingLeft() : ui.getPaddingRight()) + width;
        AndroidUtils.setViewTranslationX(ui.iconView, ui.getDirectionHelper().isRtl() ? (float) -offset : offset);
        ui.hideAnimator = slideTo(ui.iconView, 0);
    }

    public static ViewPropertyAnimator getHideAnimator(BadgeUi ui) {
        return ui.hideAnimator;
    }

    public static ViewPropertyAnimator getShowAnimator(BadgeUi ui) {
        return ui.showAnimator;
    }

    public BadgeUi(Context context) {
        this(context, null);
    }

    public BadgeUi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BadgeUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each instance registers its own subscriber, built with this view, on the main channel.
        EventBus.registerScoped(new BadgeLayoutSubscriber(this, (byte) 0), BusChannel.Main);
    }

   @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.iconView = findViewById(R.id.badge_icon);
        this.labelView = (TextView) findViewById(R.id.badge_label);
        this.badgeView = findViewById(R.id.badge);
        this.counterView = (TextView) findViewById(R.id.badge_counter);
        AndroidUtils.setViewBackground(labelView, new RoundRectBadgeDrawable((byte) 0));
        AndroidUtils.setViewBackground(iconView, new CircleBadgeDrawable());
        // Must follow the lookups above, because setCount writes to counterView.
        setCount(0);
        IoUtils.observeLayout(this, new BadgeViewDrawListener(this, this));
    }

    /**
     * Looked up lazily from the root and cached; the cast assumes the root holds a
     * bottom_navigation_bar.
     */
    private BottomNavigationBar getNavigationBar() {
        if (navigationBar == null) {
            navigationBar = (BottomNavigationBar) getRootView().findViewById(R.id.bottom_navigation_bar);
        }
        return navigationBar;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int bottomNavHeight = 0;
        // In the bottom layout with the bar gone, its height is added so the panel still covers
        // that space. For example, icon 56 and padding 16 give 56 + 32 + bar height.
        if (AppSettings.getSettings().getAppLayout() == TripleOptionConstants.BOTTOM && getNavigationBar().getVisibility() == GONE) {
            bottomNavHeight = getNavigationBar().getBarHeight();
        }
        return iconSize + (sidePadding << 1) + bottomNavHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the work until after the current layout pass.
        post(new BadgeCleanupRunnable(this));
    }


    public final void cancelAnimation() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    public final void setCount(int count) {
        // Formats using the default locale, e.g. 1234 becomes "1,234" in English.
        counterView.setText(NumberFormat.getInstance().format(count));
    }

    /**
     * Slides the view horizontally to the given translation over 400 ms.
     */
    public static ViewPropertyAnimator slideTo(View v, int translationX) {
        return ViewPropertyAnimator.animate(v)
                .setInterpolator(Interpolators.accelerate)
                .translationX(translationX)
                .setDuration(400L);
    }

    /**
     * toView starts transparent, and fromView turns edge-on at -90 degrees over 200 ms. The
     * listener receives both views so it can continue the flip with toView.
     */
    public static void crossFade(View fromView, View toView) {
        AndroidUtils.setViewAlpha(fromView, 1f);
        AndroidUtils.setViewAlpha(toView, 0f);
        AndroidUtils.setViewRotationY(fromView, 0f);
        ViewPropertyAnimator.animate(fromView)
                .setInterpolator(Interpolators.decelerate)
                .rotationY(-90f)
                .setDuration(200L)
                .setListener(new BadgeFlipAnimatorListener(fromView, toView));
    }


}
