/*
 * Reacts to carousel events by animating the top and bottom bars and the gallery toolbars, and by
 * posting ModeChangeParams and ShowAnimParams on the EventBus. onTabsCleared shows the toolbars
 * and records whether the bottom bar is hidden. That flag decides whether a later
 * onTabIndexChanged slides the gallery toolbar down and hides it. The controller also owns the
 * CarouselView built on the surface view it finds by id, and forwards selection and centring to
 * it.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.opera.android.bar.BottomNavigationBar;
import com.opera.android.bar.TopToolbarContainer;
import com.opera.android.tabui.TabGalleryMenu;
import com.opera.android.tabui.TabGalleryModeToolbar;
import com.opera.android.tabui.TabGalleryToolbar;

/**
 * Drives the top and bottom bars and the gallery toolbars from CarouselTabListener callbacks.
 */
public final class TabGalleryController implements CarouselTabListener {
    /**
     * Set in onTabsCleared to whether the bottom bar should not show; read by onTabIndexChanged.
     */
    private boolean animateToolbar;

    private final BottomNavigationBar bottomBar;
    private final TopToolbarContainer topBar;
    private final Interpolator decelerateInterpolator;
    public final TabGalleryHost host;
    public final CarouselView galleryController;

    /**
     * Assigned from outside. The three later callbacks use modeToolbar, and the first two also use
     * toolbar, with no null check, so these must be set before those callbacks arrive.
     */
    public TabGalleryModeToolbar modeToolbar;
    public TabGalleryToolbar toolbar;
    public TabGalleryMenu menu;

    public TabGalleryController(View view, TabManager tabManager, TabGalleryHost host, BottomNavigationBar bottomBar, TopToolbarContainer topBar) {
        super();
        decelerateInterpolator = new DecelerateInterpolator();
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.host = host;

        var gfxView = (TabGlSurfaceView)view.findViewById(R.id.tab_carousel);
        galleryController = new CarouselView(host, tabManager, gfxView);
    }

    public final void setMenuHighlight(boolean highlight) {
        // The toolbar is laid out again only when its compact flag changes, but the menu margin is
        // updated on every call.
        if (toolbar != null && toolbar.compactHeight != highlight) {
            toolbar.compactHeight = highlight;
            toolbar.updateLayoutHeight();
        }

        if (menu != null) {
            menu.useLargeMargin = highlight;
            menu.updateBottomMargin();
        }
    }

    public final void hideAll() {
        galleryController.forceCenter = true;
    }

    public final void selectTab(Tab tab) {

        var carouselView = galleryController;
        carouselView.forceCenter = false;
        carouselView.pageManager.onTabSelected();

        // Scrolls only when the carousel's privacy mode matches the tab's; the page manager is
        // notified either way.
        if (carouselView.privateMode == (PrivacyMode.Private == tab.getPrivacy())) {
            carouselView.scrollToItemDelayed(tab);
        }
    }

    @Override
    public final void onTabIndexChanged(int index) {
        if (animateToolbar) {
            // The index is passed as the slide duration in ms, as it is to the bars and
            // ModeChangeParams. A slide from 0 to 1 toolbar heights ends with ToolbarHideListener
            // hiding the toolbar.
            animateToolbar(toolbar, 0.0F, 1.0F, index);
        }

        bottomBar.setAnimation(index, decelerateInterpolator);
        topBar.setAnimation(index, decelerateInterpolator);
        bottomBar.setUseInvisible(false);
        topBar.setUseInvisible(false);

        bottomBar.interpolator = null;
        bottomBar.animDuration = 0;
        topBar.animationInterpolator = null;
        topBar.animationDuration = 0;

        EventBus.dispatchEvent(new ModeChangeParams(this, index));
    }

    @Override
    public final void onTabsCleared() {
        animateToolbar = !bottomBar.shouldShow();

        bottomBar.setAnimation(350, decelerateInterpolator);
        topBar.setAnimation(350, decelerateInterpolator);
        bottomBar.setUseInvisible(true);
        topBar.setUseInvisible(true);

        if (animateToolbar) {
            // Slides the toolbar up from one height below its place back to its place, with no end
            // listener.
            animateToolbar(toolbar, 1.0F, 0.0F, 350);
        }
        modeToolbar.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);

        EventBus.dispatchEvent(new ShowAnimParams(this));
    }

    @Override
    public final void onTabsChanged() {
        modeToolbar.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onTabMetricsChanged(TabMetrics tabMetrics) {
        // Fills the metrics with the top toolbar height, the bottom bar height (or 0 when it
        // should not show) and the mode toolbar height.
        tabMetrics.width = topBar.toolbarHeight;
        // measure without the invisible flag, then restore it
        boolean useInvisible = bottomBar.useInvisible;
        bottomBar.useInvisible = false;
        int barHeight = bottomBar.shouldShow() ? bottomBar.getBarHeight() : 0;
        bottomBar.useInvisible = useInvisible;
        tabMetrics.height = barHeight;
        tabMetrics.depth = modeToolbar.getHeight();
    }

    private void animateToolbar(View view, float from, float to, int duration) {
        ViewPropertyAnimator.animate(view).cancel();
        var viewAnimator = ViewPropertyAnimator.animate(view);
        viewAnimator.setInterpolator(decelerateInterpolator);
        viewAnimator.setDuration(duration);
        // The running animation is cancelled and the start offset applied at once, so each slide
        // begins from its from value.
        AndroidUtils.setViewTranslationY(view, view.getHeight() * from);
        viewAnimator.translationY(view.getHeight() * to);
        // Only a slide that ends fully down gets the hiding listener; any other slide clears a
        // listener left from earlier.
        if (to == 1F) {
            viewAnimator.setListener(new ToolbarHideListener(this));
        } else {
            viewAnimator.setListener(null);
        }
    }
}
