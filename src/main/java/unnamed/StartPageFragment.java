/*
 * Builds and hosts the start page. The constructor inflates the layout, finds the dimmer, list and
 * swipe refresh views, and creates a RequestQueueImageLoader sized to the larger display side with
 * a quarter memory cache fraction. It then builds a StartPageController over the list, hooks
 * pull-to-refresh to the controller and registers a DimmerController on the main bus. Pages are
 * StartPageDelegate renderers, and a static helper reports pending scroll progress from the shared
 * tracker.
 */
package unnamed;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.doffman.dragarea.DragArea;
import com.opera.android.Dimmer;
import com.opera.android.search.NewSearchBar;

public final class StartPageFragment extends RenderQueue {
    /**
     * Set while the page is started and cleared when it stops.
     */
    public boolean active;
    final StartPageController contentController;
    /**
     * Field initializers run after the superclass constructor returns, so these lookups rely on
     * view being set there.
     */
    final Dimmer dimmer = ((Dimmer) this.view.findViewById(2131493415));
    final RecyclerView recyclerView = ((RecyclerView) this.view.findViewById(2131493414));
    final String title;
    final SwipeRefreshLayout refreshLayout;

    // Reports the scroll depth reached since the last report, if it changed.
    static void reportScrollProgress() {
        // Assumes the default tracker is a ProgressStateTracker; another type throws
        // ClassCastException.
        ProgressStateTracker tracker = (ProgressStateTracker) AppServices.getDefaultStateTracker();
        // dirty gates the report, so calls with no new setProgress send nothing; clearing it first
        // prevents reporting the same values twice.
        if (tracker.dirty) {
            tracker.dirty = false;
            ScrollProgress event = new ScrollProgress();
            event.maxProgress = tracker.maxProgress;
            event.progress = tracker.progress;
            EventBus.dispatchEvent(event);
        }
    }

    public StartPageFragment(TabManager tabManager, BaseActivity baseActivity, DragArea dragArea) {
        super(tabManager, LayoutInflater.from(baseActivity).inflate(2130903297, null));
        this.title = baseActivity.getResources().getString(2131558471);
        this.refreshLayout = (SwipeRefreshLayout) this.view.findViewById(2131493413);
        SwipeSettings swipeSettings = new SwipeSettings();
        swipeSettings.setMemoryCacheFraction(0.25f);
        // Uses the larger display side, so the size is the same in either orientation; a 1080 by
        // 1920 display gives 1920.
        RequestQueueImageLoader layoutManager = new RequestQueueImageLoader(baseActivity, Math.max(AndroidUtils.getDisplayHeight(), AndroidUtils.getDisplayWidth()));
        layoutManager.attach(baseActivity.getSupportFragmentManager(), swipeSettings);
        layoutManager.enabled = true;
        this.contentController = new StartPageController(layoutManager, this.recyclerView, tabManager, dragArea);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Runs after contentController exists, since updateRefreshOffset changes its sections.
        updateRefreshOffset();
        EventBus.registerScoped(new DimmerController(this, (byte) 0), BusChannel.Main);
    }

    public final void updateRefreshOffset() {
        StartPageController startPageController = this.contentController;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // With the new search bar, the refresh indicator starts at the header height and ends 100
        // pixels lower, and a header section is added; otherwise it spans 0 to 100 and the header
        // section is removed.
        if (NewSearchBar.isEnabled()) {
            int indicatorHeight = (int) swipeRefreshLayout.getResources().getDimension(2131361865);
            swipeRefreshLayout.setProgressViewOffset(false, indicatorHeight, indicatorHeight + 100);
            startPageController.compositeSection.addHeaderSection();
        } else {
            swipeRefreshLayout.setProgressViewOffset(false, 0, 100);
            startPageController.compositeSection.removeHeaderSection();
        }
    }

    @Override
    public final RenderTask createRenderer() {
        return new StartPageDelegate(this);
    }

    @Override
    public final View wrapView(View view) {
        // Returns the view unwrapped.
        return view;
    }

    public final void scrollToTop() {
        ScrollTracker scrollTracker = this.contentController.scrollTracker;
        // Scrolls back by the tracked offsets, then jumps to position 0, so the tracked scroll and
        // the adapter position both end at the start.
        scrollTracker.recyclerView.scrollBy(-scrollTracker.scrollX, -scrollTracker.scrollY);
        scrollTracker.recyclerView.scrollToPosition(0);
    }

    @Override
    public final Page resolve(Uri uri) {
        // The uri is not used; each call creates a new renderer and updates its title.
        RenderTask renderTask = createRenderer();
        renderTask.updateTitle();
        return renderTask;
    }

    @Override
    public final boolean canReuse(Page memoryState) {
        // Any StartPageDelegate is accepted, whichever fragment created it.
        return memoryState instanceof StartPageDelegate;
    }
}
